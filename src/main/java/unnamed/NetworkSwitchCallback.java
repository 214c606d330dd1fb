/*
 * Network callback that reacts when a network becomes available: it stops the pending timer,
 * passes the network on through NetworkSwitcher.dispatchNetwork, and unregisters itself. The
 * one-element boolean arrays are shared with its creator, so both sides see the same timerFired
 * and notified flags.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.Timer;

public final class NetworkSwitchCallback extends ConnectivityManager.NetworkCallback {
    public final Timer timer;
    public final boolean[] timerFired;
    public final boolean[] notified;
    public final String callbackTag;
    public final NetworkSwitcher.Callback callback;
    public final ConnectivityManager connectivityManager;

    public NetworkSwitchCallback(Timer timer, boolean[] timerFired, boolean[] notified, String callbackTag, NetworkSwitcher.Callback callback, ConnectivityManager connectivityManager) {
        this.timer = timer;
        this.timerFired = timerFired;
        this.notified = notified;
        this.callbackTag = callbackTag;
        this.callback = callback;
        this.connectivityManager = connectivityManager;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    @TargetApi(21)
    public void onAvailable(Network network) {
        super.onAvailable(network);
        QuickLoginUtils.logDebug("切换网络成功");
        Timer timer = this.timer;
        // The timer may be null; when present it is cancelled and purged, and timerFired records
        // that it was stopped here.
        if (timer != null) {
            timer.cancel();
            this.timer.purge();
            this.timerFired[0] = true;
        }
        // notified guards against dispatching to the same callback twice.
        if (!this.notified[0]) {
            NetworkSwitcher.dispatchNetwork(this.callbackTag, this.callback, network);
            this.notified[0] = true;
        }
        this.connectivityManager.unregisterNetworkCallback(this);
    }
}
