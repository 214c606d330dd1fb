/*
 * An UnusedAppRestrictionsCallback that holds a remote IBinder given at construction and returns
 * it from asBinder.
 */
package unnamed;

import android.os.IBinder;

public class UnusedAppRestrictionsCallbackProxy implements UnusedAppRestrictionsCallback {
    public IBinder remote;

    public UnusedAppRestrictionsCallbackProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
