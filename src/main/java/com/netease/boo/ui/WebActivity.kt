package com.netease.boo.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebView
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.ToolbarView
import com.netease.feedback.FeedbackLifecycleObserver
import com.netease.qin.R
import unnamed.AppPreferences
import unnamed.FeedbackClientHolder
import unnamed.FeedbackWebView
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.PageContract
import unnamed.StringUtils5
import unnamed.ViewIds2
import unnamed.WebApiRouter
import unnamed.WebAppBridge
import unnamed.WebViewSetup

open class WebActivity : LockCheckActivity(), PageContract {

	companion object {

		fun start(launchable: Launchable, url: String, title: String, requestCode: Int? = null) {
			val intent = Intent(launchable.context, WebActivity::class.java)
			intent.putExtra("url", url)
			intent.putExtra("title", title)
			launchable.launch(intent, requestCode)
		}

	}

	private var filePathCallback: ValueCallback<Array<Uri>>? = null
	private val urlLazy = lazy {
		intent.getStringExtra("url") ?: intent.data?.getQueryParameter("url") ?: ""
	}
	val url: String
		get() = urlLazy.value
	private val titleLazy = lazy {
		intent.getStringExtra("title")?.takeUnless { it.isBlank() } ?: url
	}

	fun loadPage() {
		val uri = Uri.parse(url)
		val isPeekabooApi = (uri.scheme == "https") && (uri.host == "pages.example")
		if (isPeekabooApi) {
			val extraHeaders = mapOf("Authorization" to StringUtils5.withPrefix("Pkb ", AppPreferences.token2))
			findViewById<WebView>(ViewIds2.webView).loadUrl(url, extraHeaders)
		} else {
			findViewById<WebView>(ViewIds2.webView).loadUrl(url)
		}
	}

	override fun handleBack(): Boolean {
		super<PageContract>.handleBack()
		return true
	}

	override fun pageArguments(): Map<String, Any>? {
		super<PageContract>.pageArguments()
		return null
	}
	override fun pageTitle(): String? = titleLazy.value

	@Suppress("DEPRECATION")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode == 161) {
			val results = ArrayList<Uri>()
			val clipData = data?.getClipData()
			if (clipData != null) {
				for (i in 0 until clipData.getItemCount()) {
					val uri = clipData.getItemAt(i).getUri()
					results.add(uri)
				}
			} else if (data?.getData() != null) {
				var imageUrl = data.getData()!!
				results.add(imageUrl)
			}
			filePathCallback?.onReceiveValue(results.toTypedArray())
			filePathCallback = null
		} else {
			super.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun onBackPressed() {
		if (findViewById<WebView>(ViewIds2.webView).canGoBack()) {
			findViewById<WebView>(ViewIds2.webView).goBack()
		} else {
			super.onBackPressed()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_web)
		findViewById<ToolbarView>(ViewIds2.toolbarView).setTitle(intent.getStringExtra("title") ?: "")
		val feedbackRegistry = activityResultRegistry
		val feedbackObserver = FeedbackLifecycleObserver(feedbackRegistry)
		lifecycle.addObserver(feedbackObserver)
		val feedbackWebView = FeedbackWebView(
			findViewById<WebView>(ViewIds2.webView),
			FeedbackClientHolder.client.config,
			feedbackObserver
		) { isLoading ->
			if (isLoading) {
				findViewById<LoadingView>(ViewIds2.loadingView).restartLoading()
			} else {
				findViewById<LoadingView>(ViewIds2.loadingView).setLoaded()
			}
		}
		val router = WebApiRouter(findViewById<WebView>(ViewIds2.webView), feedbackWebView)
		val bridge = WebAppBridge(router, findViewById<WebView>(ViewIds2.webView))
		val webViewClient = WebViewSetup.LoadingWebViewClient(this, findViewById<LoadingView>(ViewIds2.loadingView))
		val chromeClient = WebViewSetup.TitleAwareChromeClient(
			router,
			findViewById<ToolbarView>(ViewIds2.toolbarView),
			true
		) { callback ->
			filePathCallback = callback
			val intent = Intent(Intent.ACTION_GET_CONTENT)
			intent.addCategory(Intent.CATEGORY_OPENABLE)
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
			intent.type = "image/*"
			this@WebActivity.startActivityForResult(Intent.createChooser(intent, "选择照片"), 161)
		}
		WebViewSetup.configure(findViewById<WebView>(ViewIds2.webView))
		findViewById<WebView>(ViewIds2.webView).webChromeClient = chromeClient
		findViewById<WebView>(ViewIds2.webView).webViewClient = webViewClient
		findViewById<WebView>(ViewIds2.webView).addJavascriptInterface(bridge, "PeekabooJSInterface")
		loadPage()
		findViewById<LoadingView>(ViewIds2.loadingView).restartLoading()
		findViewById<LoadingView>(ViewIds2.loadingView).setOnRetryListener(this::loadPage)
	}

}
