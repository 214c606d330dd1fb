package unnamed

import android.net.Uri
import android.webkit.WebView
import com.netease.boo.util.web.model.ApiResponse
import com.netease.boo.util.web.model.ChooseImagesParams
import com.netease.boo.util.web.model.GetClientHeadersParams
import com.netease.boo.util.web.model.GetFeedbackApiTokenParams
import com.netease.feedback.FeedbackLifecycleObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The feedback pages' side of the bridge (domain "feedback", routed by WebApiRouter): each api a
 * page may call, by name, taking the JSON params the page sends. Answers that take time go back to
 * the page through the callbacks its params name; onPageLoadingStateChanged shows the screen's
 * loading state while a chosen image is uploaded.
 */
class FeedbackWebView(
    val webView: WebView,
    val config: FeedbackConfig,
    val lifecycleObserver: FeedbackLifecycleObserver,
    onPageLoadingStateChanged: (Boolean) -> Unit
) {
    /** Told true while a chosen image is uploaded, false when that ends (ChooseImageSuccessLambda and the others). */
    val callback: ((Boolean) -> Unit)? = onPageLoadingStateChanged

    /** Who asks the feedback service: the product and the client's locale. */
    val headers: Map<String, String>
        get() = mapOf("FB-Product" to config.product, "FB-Locale" to (config.debugLocale ?: Locale.getDefault()).toLanguageTag())

    /** The feedback service's image picker (FilePicker) host and the client's token. */
    val option = ChooseImageOptions(config.isDev, "feedback.example", config.authenticator)

    val handlers: Map<String, (String) -> ApiResponse> = mapOf(
        "get_client_headers" to { params ->
            val p = MoshiJson.INSTANCE.fromJson<GetClientHeadersParams>(params, GetClientHeadersParams::class.java, false)
            if (p == null) ApiResponse.badRequest else ApiResponse.ok.also { webView.runJavascript(p.callback, headers) }
        },
        "get_feedback_api_token" to { params ->
            val p = MoshiJson.INSTANCE.fromJson<GetFeedbackApiTokenParams>(params, GetFeedbackApiTokenParams::class.java, false)
            if (p == null) ApiResponse.badRequest else ApiResponse.ok.also {
                lifecycleObserver.scope.launch(Dispatchers.IO) { fetchApiToken(p.onSuccess, p.onError) }
            }
        },
        "choose_images" to { params ->
            val p = MoshiJson.INSTANCE.fromJson<ChooseImagesParams>(params, ChooseImagesParams::class.java, false)
            val launcher = lifecycleObserver.pickLauncher
            if (p == null || launcher == null) ApiResponse.badRequest else ApiResponse.ok.also {
                lifecycleObserver.onUriPicked = { uri: Uri? ->
                    if (uri == null) p.onCancel?.let { callSetToken(it) }
                    else lifecycleObserver.scope.launch(Dispatchers.IO) { chooseImage2(uri, p.onSuccess, p.onError) }
                    Unit
                }
                launcher.launch("image/*")
            }
        }
    )

    /** Calls the page's function [name] with arguments that are already JSON text. */
    fun callSetToken(name: String, vararg jsonArgs: String) {
        webView.loadUrl("javascript: (function() {try { $name (${jsonArgs.joinToString()}) } catch(err) { console.log(\"\" + err) } }) ()")
    }

    /** Answers the page's function [name] with [json], text that is already JSON (the choose-image callbacks). */
    fun sendResult(name: String, json: String) = callSetToken(name, json)
}

/** What the feedback image upload needs: the test or live service, its host, and the user's token. */
class ChooseImageOptions(val isDev: Boolean, val host: String, val authenticator: ProvideToken)
