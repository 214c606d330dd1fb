/*
 * A Binder stub for the unused-app-restrictions backport service interface. Transaction 1 reads a
 * callback binder, reuses a matching in-process callback if one exists, and otherwise wraps the
 * binder in a RemoteBinderProxy. It then passes the result, wrapped in a BackportCallbackWrapper,
 * to a(...) on the service's outer object. Code 1598968902 is answered with the descriptor string.
 * Any other code goes to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportService$a;

public abstract class UnusedAppRestrictionsBackportStub extends Binder implements IInterface {

    public UnusedAppRestrictionsBackportStub() {
        // Registering this object under the descriptor lets in-process callers get it back
        // directly from queryLocalInterface.
        attachInterface(this, "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            // Rejects the parcel when the caller did not write this same descriptor first.
            data.enforceInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
            IBinder binder = data.readStrongBinder();
            UnusedAppRestrictionsCallback callback = null;
            // A null binder means no callback, so the service call is skipped but the transaction
            // still reports success.
            if (binder == null) {
                callback = null;
            } else {
                IInterface queryLocalInterface = binder.queryLocalInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback");
                if (queryLocalInterface == null || !(queryLocalInterface instanceof UnusedAppRestrictionsCallback)) {
                    callback = new RemoteBinderProxy(binder);
                } else {
                    callback = (UnusedAppRestrictionsCallback) queryLocalInterface;
                }
            }
            // The cast requires every concrete subclass to be
            // UnusedAppRestrictionsBackportService$a; any other subclass throws a
            // ClassCastException on transaction 1.
            UnusedAppRestrictionsBackportService$a service = (UnusedAppRestrictionsBackportService$a) this;
            if (callback != null) {
                BackportCallbackWrapper wrapper = new BackportCallbackWrapper(callback);
                service.this$0.a(wrapper);
            }
            return true;
        } else if (code != 1598968902) {
            return super.onTransact(code, data, reply, flags);
        } else {
            reply.writeString("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
            return true;
        }
    }
}
