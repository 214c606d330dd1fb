/*
 * Prepares WebViews for the app and supplies the two client callbacks they use. configure applies
 * fixed settings: JavaScript and DOM storage on, pinch zoom without buttons, restricted file-URL
 * access, mixed content blocked, and an app marker on the user agent. LoadingWebViewClient drives
 * a LoadingView from page events and reloads http navigations over https. TitleAwareChromeClient
 * shows JS alerts and confirms as dialogs, and treats JS prompts as a JSON bridge that either
 * handles set_token itself or forwards to a WebApiRouter. It also fills the toolbar title and
 * gates file choosers by host patterns from remote config.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.ToolbarView
import com.netease.boo.util.web.model.ApiResponse
import com.netease.boo.util.web.model.JSInterfaceParams
import com.netease.boo.util.web.model.WebApiRequest
import com.netease.qin.R

import java.util.regex.Pattern

object WebViewSetup {
    /**
     * The private extension has its own JVM name because on the JVM it would otherwise have the
     * same configure(WebView) signature as this method.
     */
    fun configure(webView: WebView) = webView.configure()

    /**
     * 准备好基础配置的 WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @JvmName("configureWebView")
    private fun WebView.configure() {
        // Scrollbars are drawn over the content inside the padding, so they take no extra width.
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

        this.settings.apply {
            // 兼容中文
            defaultTextEncodingName = "UTF-8"

            // 放大缩小控制
            builtInZoomControls = true
            // Pinch zoom stays available through the built-in controls while the on-screen zoom
            // buttons are hidden.
            displayZoomControls = false
            setSupportZoom(true)
            // This is a static, process-wide switch, so it turns off remote debugging for every
            // WebView in the app, not only this one.
            WebView.setWebContentsDebuggingEnabled(false)

            // 为了让客户端和h5之间通信, 必须开启javascript执行
            javaScriptEnabled = true

            // H5存储数据
            domStorageEnabled = true

            // H5存储数据库
            setDatabaseEnabled(true)

            // 禁止file域下的跨域访问
            allowFileAccessFromFileURLs = false

            // 允许file域读写文件
            allowFileAccess = true

            // 禁止跨file源访问任意所有域内容
            allowUniversalAccessFromFileURLs = false

            // 缓存 (the AppCache path and switch are gone from the SDK: the page cache alone stays)
            cacheMode = WebSettings.LOAD_DEFAULT

            // 禁止http和https混用
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

            // The marker is appended to the stock agent string rather than replacing it, so pages
            // can detect the app and still see the normal browser identity.
            userAgentString = userAgentString + " qin-Android/4.27.60"
        }
    }

    /**
     * 处理加载反馈状态的基础请求类.
     */
    open class LoadingWebViewClient(
        private val context: Context,
        private val loadingView: LoadingView,
    ) : WebViewClient() {
        override fun onPageCommitVisible(view: WebView, url: String?) {
            super.onPageCommitVisible(view, url)
        }

        /**
         * Only a view still in the LOADING state is switched to loaded; any other state it holds
         * when the page finishes is left as it is.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (loadingView.state == LoadingView.LoadingState.LOADING) {
                loadingView.setLoaded()
            }
        }

        /**
         * For example, a failing image or script has a request URL different from view.url and is
         * ignored; only a failure of the main document reaches showError.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // 只处理当前页面本身的加载错误
            if (request.url.toString() == view.url) {
                showError(context.getString(R.string.webView_loading_loadError))
            }
        }

        /**
         * The superclass default cancels the request, so the page is not shown over a certificate
         * error; the message then goes through showError.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            showError(context.getString(R.string.webView_loading_sslError))
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // http 链接改用 https 重新加载
            if (!url.isNullOrBlank() &&
                view != null &&
                Regex("^http://").containsMatchIn(url)
            ) {
                view.loadUrl(Regex("^http://").replace(url, "https://"))
                return true
            }
            if (url != null && view != null && view.windowToken != null) {
                val activity = view.context as? LockCheckActivity
                activity?.isFinishing
            }
            return false
        }

        /**
         * Once content is LOADED, later errors are ignored, so an already displayed page is never
         * replaced by a failure view.
         */
        fun showError(message: CharSequence) {
            if (loadingView.state == LoadingView.LoadingState.LOADED) {
                // 已经加载过则不显示错误
                return
            }
            loadingView.setFailed(message.toString())
        }
    }

    /**
     * 传递标题和状态字符串信息的 WebChromeClient.
     *
     * @param toolbar 需要绑定title修改的toolbar, 传null则不修改title
     * @param syncTitle 是否使用同步标题方式
     * @param fileChooserCallback 需要弹出文件选择器后的回调
     */
    class TitleAwareChromeClient(
        private val host: WebApiRouter,
        private val toolbar: ToolbarView? = null,
        private val syncTitle: Boolean = false,
        private val fileChooserCallback: ((ValueCallback<Array<Uri>>?) -> Unit)? = null,
    ) : WebChromeClient() {
        /**
         * Returning true means the alert is handled here. The non-cancelable dialog leaves the
         * button as the only way out, and it calls result.confirm(), which the page's blocked
         * alert call waits for. Missing arguments return false so the default handling applies.
         */
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            if (view == null || message == null || result == null) {
                return false
            }
            val b = AlertDialog.Builder(view.context, R.style.DialogTheme)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _: DialogInterface, _: Int -> result.confirm() }
                .setCancelable(false)
                .create()
            b.show()
            return true
        }

        /**
         * The positive button confirms, so JS confirm() returns true; the negative button cancels,
         * so it returns false. Unlike the alert handler, a null url here also falls back to
         * default handling.
         */
        override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            if (view == null || url == null || message == null || result == null) {
                return false
            }
            val b = AlertDialog.Builder(view.context, R.style.DialogTheme)
                .setMessage(message)
                .setPositiveButton(R.string.confirmOrOK) { _: DialogInterface, _: Int -> result.confirm() }
                .setNegativeButton(R.string.cancel) { _: DialogInterface, _: Int -> result.cancel() }
                .setCancelable(false)
                .create()
            b.show()
            return true
        }

        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult?
        ): Boolean {
            // The url argument is used when it is not blank, and the view's current URL otherwise;
            // whitelists are matched against this value.
            val pageUrl = url?.takeUnless { it.isBlank() } ?: view?.url?.takeUnless { it.isBlank() }
            if (view == null || pageUrl == null || message == null || result == null) {
                return false
            }
            // The prompt text is parsed as a WebApiRequest. A null result returns false, which
            // leaves the prompt to the WebView's default handling.
            val request = MoshiJson.INSTANCE.fromJson<WebApiRequest>(message, WebApiRequest::class.java, false) ?: return false
            when (request.domain) {
                "js_interface" -> {
                    // Within js_interface only set_token is handled; any other api returns false.
                    return when (request.api) {
                        "set_token" -> {
                            // 页面地址需在任一业务域名白名单内
                            val whitelisted = listOf("activity", "feedback", "vip").any { domain ->
                                val config = AppPreferences.androidConfig2.webApiDispatcher
                                // Each of the three names picks its dispatcher list from
                                // androidConfig2. Matching uses find(), so a pattern only has to
                                // match part of the URL.
                                val dispatchers = when (domain) {
                                    "vip" -> config.vip
                                    "feedback" -> config.feedback
                                    "activity" -> config.activity
                                    else -> emptyList()
                                }
                                dispatchers.any { dispatcher ->
                                    dispatcher.hostsPattern.any { Pattern.compile(it).matcher(pageUrl).find() }
                                }
                            }
                            // Pages on no whitelist get false, so the bridge does not answer them.
                            if (!whitelisted) {
                                return false
                            }
                            val params = MoshiJson.INSTANCE.fromJson<JSInterfaceParams>(
                                request.params ?: "",
                                JSInterfaceParams::class.java,
                                false
                            )
                            // Params that fail to parse are answered with badRequest rather than
                            // default handling; a missing params string is parsed as empty text.
                            if (params == null) {
                                result.confirm(ApiResponse.badRequest.toString())
                                return true
                            }

                            // 弹出确认 token 对话框
                            host.pendingDialog = WebJsInterfaceRequest(params.token, pageUrl)

                            // The token is not applied here. It is stored with the page URL as the
                            // host's pendingDialog, and the page gets ok at once, before any user
                            // decision.
                            result.confirm(ApiResponse.ok.toString())
                            return true
                        }
                        else -> false
                    }
                }
                else -> {
                    // Every other domain goes to the router with the page URL. The router's
                    // boolean is what the WebView sees, and its callback answers the prompt with
                    // the serialized ApiResponse.
                    return host.dispatch(request, pageUrl) { apiResponse -> result.confirm(apiResponse.toString()) }
                }
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (title.isNullOrBlank() || view == null) {
                return
            }

            val t = toolbar ?: return
            // 同步标题
            if (syncTitle && t.title.isBlank() && title != "about:blank" &&
                !Regex("^https://").containsMatchIn(title)
            ) {
                t.setTitle(title)
            }
        }

        override fun onShowFileChooser(
            view: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            var allowed = false
            // allowed turns true if any fileChooser dispatcher has a pattern found in the page
            // URL; once it is true, || skips later checks. With no URL an empty string is matched
            // instead.
            AppPreferences.androidConfig2.webApiDispatcher.fileChooser.forEach {
                allowed = allowed || it.hostsPattern.any { (Pattern.compile(it).matcher(view?.url ?: "")).find() }
            }

            // The app's picker runs only when a callback was given and the host is allowed.
            // Returning true leaves filePathCallback to that callback. Otherwise the superclass
            // default applies, which returns false.
            return fileChooserCallback?.let {
                if (allowed) {
                    it(filePathCallback)
                    true
                } else {
                    super.onShowFileChooser(view, filePathCallback, fileChooserParams)
                }
            } ?: super.onShowFileChooser(view, filePathCallback, fileChooserParams)
        }

        /**
         * When the page closes its window, the hosting activity is finished if it is a
         * LockCheckActivity; other contexts stay open.
         */
        override fun onCloseWindow(view: WebView?) {
            (view?.context as? LockCheckActivity)?.finish()
        }
    }
}
