package com.netease.boo.ui

import android.content.Intent
import android.os.Bundle

import com.netease.feedback.FeedbackLifecycleObserver
import com.netease.qin.R

import android.webkit.WebView
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.ToolbarView
import unnamed.LockCheckActivity
import unnamed.FeedbackClientHolder
import unnamed.FeedbackWebView
import unnamed.Launchable
import unnamed.WebApiRouter
import unnamed.WebAppBridge
import unnamed.WebViewSetup

/**
 * Opens a page in a WebView under a toolbar title, both passed as Intent extras by launch.
 * onCreate wires up a FeedbackWebView that reports loading state to the loading view, a
 * WebApiRouter over both web views, and a WebAppBridge exposed to page scripts. The chrome and web
 * view clients are attached before the URL is loaded.
 */
class LicenseActivity: LockCheckActivity() {
    companion object {
        @JvmStatic
        fun launch(launchable: Launchable, requestCode: Int? = null, title: String, url: String) {
            // Set to true on each launch call, before the activity starts; it is a static flag
            // that Java reads as a plain field.
            launched = true
            val intent = Intent(launchable.context, LicenseActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            launchable.launchActivity(intent, requestCode)
        }

        @JvmField
        var launched = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_license)
        val licenseWebView = findViewById<WebView>(R.id.licenseWebView)
        val loadingView = findViewById<LoadingView>(R.id.loadingView)
        val toolbarView = findViewById<ToolbarView>(R.id.toolbarView)
        // Registered on this activity's lifecycle and given its activity result registry. The
        // local name shadows the lifecycle property, hence this.lifecycle on the next line.
        val lifecycle = FeedbackLifecycleObserver(activityResultRegistry)
        this.lifecycle.addObserver(lifecycle)
        val feedbackWebView = FeedbackWebView(
            licenseWebView, FeedbackClientHolder.client.config, lifecycle, onPageLoadingStateChanged = { loading ->
                if (loading) {
                    loadingView.restartLoading()
                } else {
                    loadingView.setLoaded()
                }
            }
        )

        val router = WebApiRouter(licenseWebView, feedbackWebView)
        val bridge = WebAppBridge(webApiRouter = router, webView = licenseWebView)

        val chromeClient = WebViewSetup.TitleAwareChromeClient(
            router,
            toolbarView,
            true
        )

        val webViewClient = WebViewSetup.LoadingWebViewClient(
            context = this@LicenseActivity,
            loadingView = loadingView,
        )

        // Both extras are required: an Intent that lacks either one throws here.
        toolbarView.setTitle(intent.getStringExtra("title")!!)
        WebViewSetup.configure(licenseWebView)
        licenseWebView.webChromeClient = chromeClient
        licenseWebView.webViewClient = webViewClient
        // The bridge is added before loadUrl so that the page being loaded can reach it under this
        // name.
        licenseWebView.addJavascriptInterface(bridge, "PeekabooJSInterface")

        licenseWebView.loadUrl(intent.getStringExtra("url")!!)
    }
}
