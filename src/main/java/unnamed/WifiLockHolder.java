/*
 * Keeps a Wi-Fi lock held only while appVisible and keepAwake are both true. Callers set the flags
 * and the lock, then call updateWifiLock.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiLockHolder {
    public boolean appVisible;
    public boolean keepAwake;
    public WifiManager.WifiLock wifiLock;
    public final WifiManager wifiManager;

    public WifiLockHolder(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    }

    /**
     * Does nothing until wifiLock is set. The isHeld checks keep acquire and release paired across
     * repeated calls.
     */
    public final void updateWifiLock() {
        WifiManager.WifiLock wifiLock = this.wifiLock;
        if (wifiLock == null) {
            return;
        }
        if (this.appVisible && this.keepAwake) {
            if (!wifiLock.isHeld()) {
                wifiLock.acquire();
            }
        } else if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }
}
