/*
 * Holds a wake lock only while both visible and enabled are true. The flags take effect only when
 * refresh runs, which acquires or releases the lock to match them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

final public class WakeLockHolder {
    public final PowerManager powerManager;
    public PowerManager.WakeLock wakeLock = null;
    public boolean visible = false;
    public boolean enabled = false;

    @SuppressLint({"WakelockTimeout"})
    public final void refresh() {
        // Does nothing until wakeLock is assigned, since the field starts as null.
        if (this.wakeLock == null) {
            return;
        } else {
            if (this.visible && this.enabled) {
                // The isHeld checks avoid acquiring twice or releasing a lock that is not held,
                // and acquire takes no timeout.
                if (!this.wakeLock.isHeld()) {
                    this.wakeLock.acquire();
                }
            } else if (this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }

        }
    }

    public WakeLockHolder(Context context) {
        this.powerManager = (PowerManager)context.getApplicationContext().getSystemService("power");
    }
}
