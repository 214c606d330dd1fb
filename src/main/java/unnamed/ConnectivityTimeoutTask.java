/*
 * Timer job that gives up waiting for a network when it fires. It unregisters the stored network
 * callback from the ConnectivityManager and then reports result code 4, with a timeout message, to
 * the listener.
 */
package unnamed;

import android.net.ConnectivityManager;

import java.util.TimerTask;

public final class ConnectivityTimeoutTask extends TimerTask {
    public final ConnectivityManager connectivityManager;
    public final ConnectivityManager.NetworkCallback networkCallback;
    public final MobileDataSwitcher.Callback listener;

    public ConnectivityTimeoutTask(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback, MobileDataSwitcher.Callback listener) {
        this.connectivityManager = connectivityManager;
        this.networkCallback = networkCallback;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Unregistering comes first, so the callback gets no more network events once the timeout
        // result has been reported.
        connectivityManager.unregisterNetworkCallback(networkCallback);
        listener.onResult(4, "当前状态为wifi和数据流量同时开启，切换到数据流量超时，请重试");
    }
}
