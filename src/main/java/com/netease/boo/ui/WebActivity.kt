/*
 * Shows a web page in a WebView, taking its URL and title from the launching intent, with a
 * feedback bridge, a JavaScript interface and an image picker for the page's file inputs. onCreate
 * wires the router, bridge and clients around the WebView before the first loadPage, and the
 * loading view's retry calls loadPage again. A file request from the page stores its callback and
 * opens a chooser with request code 161, and onActivityResult answers that callback once.
 */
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
import unnamed.WebApiRouter
import unnamed.WebAppBridge
import unnamed.WebViewSetup

open class WebActivity : LockCheckActivity(), PageContract {

	companion object {

		/**
		 * Builds the intent that urlLazy and titleLazy read back under the keys "url" and "title".
		 */
		fun start(launchable: Launchable, url: String, title: String, requestCode: Int? = null) {
			val intent = Intent(launchable.context, WebActivity::class.java)
			intent.putExtra("url", url)
			intent.putExtra("title", title)
			launchable.launchActivity(intent, requestCode)
		}

	}

	private var filePathCallback: ValueCallback<Array<Uri>>? = null
	private val webView: WebView
		get() = findViewById(R.id.webView)!!
	private val loadingView: LoadingView
		get() = findViewById(R.id.loadingView)!!
	private val toolbarView: ToolbarView
		get() = findViewById(R.id.toolbarView)!!
	private val urlLazy = lazy {
		// Falls back to a "url" query parameter on the intent's data URI, as in a link ending in
		// ?url=..., and finally to an empty string.
		intent.getStringExtra("url") ?: intent.data?.getQueryParameter("url") ?: ""
	}
	open val url: String
		get() = urlLazy.value
	private val titleLazy = lazy {
		// A missing or blank title makes the page name the URL itself.
		intent.getStringExtra("title")?.takeUnless { it.isBlank() } ?: url
	}

	fun loadPage() {
		val uri = Uri.parse(url)
		// Only https requests to this one host carry the Authorization header with the stored
		// token, and other URLs load without extra headers.
		val isPeekabooApi = (uri.scheme == "https") && (uri.host == "pages.example")
		if (isPeekabooApi) {
			val extraHeaders = mapOf("Authorization" to "Pkb " + AppPreferences.token2)
			webView.loadUrl(url, extraHeaders)
		} else {
			webView.loadUrl(url)
		}
	}

	override val pageName: String
		get() = titleLazy.value

	@Suppress("DEPRECATION")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode == 161) {
			// With multiple selection the URIs come from clipData and a single pick comes from
			// data. A cancelled pick reaches the callback as an empty array, which still ends the
			// page's file request.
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
			// Cleared so the stored callback is answered only once.
			filePathCallback = null
		} else {
			super.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack()
		} else {
			super.onBackPressed()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_web)
		// The toolbar starts with the raw title extra and does not fall back to the URL, unlike
		// pageName.
		toolbarView.setTitle(intent.getStringExtra("title") ?: "")
		val feedbackRegistry = activityResultRegistry
		val feedbackObserver = FeedbackLifecycleObserver(feedbackRegistry)
		lifecycle.addObserver(feedbackObserver)
		val feedbackWebView = FeedbackWebView(
			webView,
			FeedbackClientHolder.client.config,
			feedbackObserver
		) { isLoading ->
			if (isLoading) {
				loadingView.restartLoading()
			} else {
				loadingView.setLoaded()
			}
		}
		val router = WebApiRouter(webView, feedbackWebView)
		val bridge = WebAppBridge(router, webView)
		val webViewClient = WebViewSetup.LoadingWebViewClient(this, loadingView)
		val chromeClient = WebViewSetup.TitleAwareChromeClient(
			router,
			toolbarView,
			true
		) { callback ->
			filePathCallback = callback
			val intent = Intent(Intent.ACTION_GET_CONTENT)
			intent.addCategory(Intent.CATEGORY_OPENABLE)
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
			intent.type = "image/*"
			this@WebActivity.startActivityForResult(Intent.createChooser(intent, "选择照片"), 161)
		}
		WebViewSetup.configure(webView)
		webView.webChromeClient = chromeClient
		webView.webViewClient = webViewClient
		webView.addJavascriptInterface(bridge, "PeekabooJSInterface")
		loadPage()
		loadingView.restartLoading()
		loadingView.setOnRetryListener(this::loadPage)
	}

}
