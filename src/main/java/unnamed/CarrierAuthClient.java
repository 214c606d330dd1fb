/*
 * Base for carrier login clients: subclasses supply preGetMobile and fetchToken, while
 * requestToken first asks the system for a cellular network with internet capability. The
 * NetworkSwitchCallback receives the timer, the cancelled and isCallback flags, the tag, the token
 * callback and the ConnectivityManager, so it shares that state with the timeout task scheduled
 * here. Token results reach onTokenSuccess or onTokenError, which do nothing unless a subclass
 * overrides them.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.Timer;

public abstract class CarrierAuthClient {

    public abstract void preGetMobile(String appId, QuickLoginPreMobileListener listener);

    public abstract void fetchToken(String appId, QuickLoginTokenListener listener);

    public void requestToken(final Context context, final String callbackTag,
                             final String appId, final QuickLoginTokenListener listener) {
        final TokenFetcher.Callback tokenCallback = new TokenFetcher.Callback() {
            @Override
            public void onSuccess(String token) {
                onTokenSuccess(token, appId, listener);
            }

            @Override
            public void onError(int code, String message) {
                // The tag is stored on the shared LoginSession before the error hook runs, so the
                // hook can read it.
                LoginSession.getInstance().info.callbackTag = callbackTag;
                onTokenError(code, message, appId, listener);
            }
        };

        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        QuickLoginUtils.logDebug("sdk ver 大于21");
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        NetworkRequest request = builder.build();
        // One-element arrays give the callback mutable flags that it shares with this method.
        final boolean[] isCallback = {false};
        final Timer timer = new Timer();
        final boolean[] cancelled = new boolean[1];
        NetworkSwitchCallback networkCallBack = new NetworkSwitchCallback(
                timer, cancelled, isCallback, callbackTag, tokenCallback, cm);
        cm.requestNetwork(request, networkCallBack);
        // The 7000 ms timeout is scheduled only when cancelled[0] is still false once
        // requestNetwork returns.
        if (!cancelled[0]) {
            timer.schedule(new ConnectivityTimeoutTask(cm, networkCallBack, tokenCallback), 7000);
        }
    }

    public void onTokenSuccess(String token, String appId, QuickLoginTokenListener listener) {
    }

    public void onTokenError(int code, String message, String appId, QuickLoginTokenListener listener) {
    }
}
