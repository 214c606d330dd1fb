/*
 * Binder whose class initialization sets version to zero and, on SDK 30 or later, queries the
 * suggested IPC size without keeping it.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;

public final class IpcBinder extends Binder {
    public static final int version;
    static {
        version = 0;
        if (AudioUtil.SDK_INT >= 30) {
            IBinder.getSuggestedMaxIpcSizeBytes();
        }
    }
}
