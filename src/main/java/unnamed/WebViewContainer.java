/*
 * Hosts one WebView set up in the constructor with an extended user agent, JavaScript and DOM
 * storage on, file access off and cache-first loading, and wires it to a WebViewClientImpl.
 * loadUrl goes straight to the view, and onDestroy drops the client's references to its listener
 * and activity before removing the views.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class WebViewContainer extends ContainerBase {
    public WebView webView;
    public WebViewClientImpl webClient;

    public WebViewContainer(Activity activity) {
        super(activity);
        webView = new WebView(activity);
        WebSettings webSettings = webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        // The user agent keeps the WebView default and appends the OS release, the device and
        // context descriptions, the locale and a fixed sdk android tag.
        String system = "Android " + Build.VERSION.RELEASE;
        String device = DeviceInfo.getDeviceDescription();
        String locale = activity.getResources().getConfiguration().locale.toString();
        String contextInfo = DeviceInfo.getContextDescription(activity);
        StringBuilder builder = StringBuilderFactory.create(" (", system, ";", device, ";");
        StringBuilderAppender.appendAll(builder, locale, ";", ";", contextInfo);
        webSettings.setUserAgentString(userAgent + builder.append(")").append("(sdk android)").toString());
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the minimum font size to 8 above the WebView's own default.
        webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
        webSettings.setAllowFileAccess(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setDomStorageEnabled(true);
        // Cached content is used whenever present, even if stale, and the network only on a cache
        // miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.resumeTimers();
        webView.setVerticalScrollbarOverlay(true);
        webView.setDownloadListener(new ExternalDownloadListener(this));
        // Removes three named JavaScript interfaces from the page; if the direct calls throw, a
        // reflective attempt follows, and any failure there is ignored so construction goes on.
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e2) {
            try {
                Method method = webView.getClass().getMethod("removeJavascriptInterface");
                if (method != null) {
                    method.invoke(webView, "searchBoxJavaBridge_");
                    method.invoke(webView, "accessibility");
                    method.invoke(webView, "accessibilityTraversal");
                }
            } catch (Throwable ignored) {
            }
        }
        addView(webView);
        webClient = new WebViewClientImpl(activity);
        webView.setWebViewClient(webClient);
    }

    @Override
    public void onDestroy() {
        WebViewClientImpl client = this.webClient;
        client.listener = null;
        client.activity = null;
        removeAllViews();
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public boolean onBackPressed() {
        // The back press is always consumed. With history, the container only acts while the
        // client is paying: it stores a result built from code 6002 and finishes. With no history,
        // it stores a cancelled result and finishes.
        if (webView.canGoBack()) {
            if (webClient.paying) {
                com.alipay.sdk.app.a cancelResult = com.alipay.sdk.app.a.a(6002);
                PayResultHolder.result = PayResultHolder.buildResult(cancelResult.a, cancelResult.b, "");
                activity.finish();
            }
        } else {
            PayResultHolder.result = PayResultHolder.cancelledResult();
            activity.finish();
        }
        return true;
    }
}
