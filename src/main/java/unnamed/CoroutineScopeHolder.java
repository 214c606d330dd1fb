package unnamed;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import kotlinx.coroutines.CoroutineScope;

/**
 * What a web API handler reaches of the page that called it: its WebView, the screen it is shown
 * in (whose coroutine scope runs the handler's background work) and a way to start another screen.
 */
public interface CoroutineScopeHolder {
    WebView getWebView();

    Context getContext();

    void startActivityForResult(Intent intent, Integer requestCode);

    default CoroutineScope getScopeOwner() {
        return (CoroutineScope) getContext();
    }
}
