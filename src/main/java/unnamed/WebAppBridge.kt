package unnamed

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.netease.boo.util.web.model.WebApiRequest

/**
 * The object a page reaches as window.PeekabooJSInterface. A page first asks for a token with a
 * set_token prompt (WebViewSetup.TitleAwareChromeClient), which the router keeps as its pending
 * call together with the page's url; the page then posts its request (a WebApiRequest's JSON) with
 * that token. The page calls in on the bridge's own thread, so the request is handled on the
 * WebView's thread, through the router's checks of the page's domain. The pending call is cleared
 * before the token is compared, so each one serves at most one request. An answer that a page
 * waits for comes back through the callback its params name.
 */
class WebAppBridge(val webApiRouter: WebApiRouter, val webView: WebView) {

    @JavascriptInterface
    fun postMessage(token: String, message: String) {
        webView.post { dispatch(token, message) }
    }

    private fun dispatch(token: String, message: String) {
        val pendingCall = webApiRouter.pendingDialog
        webApiRouter.pendingDialog = null
        if (pendingCall != null && token == pendingCall.token) {
            // A message that does not parse as a request is dropped.
            val request = MoshiJson.INSTANCE.fromJson<WebApiRequest>(message, WebApiRequest::class.java, false) ?: return
            webApiRouter.dispatch(request, pendingCall.url) { }
        }
    }
}
