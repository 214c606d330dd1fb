package unnamed

import com.netease.boo.util.web.model.ServerRequestParams

suspend fun requestServerApi(params: ServerRequestParams, next: String?, holder: CoroutineScopeHolder) {
    // The request blocks its thread, so it runs on IO; the answer goes back to the page on Main.
    val response = withIoContext { RequestUtil.request(params) }

    // With no next, the response is dropped. A null message is sent as "{}".
    next?.let { holder.webView.runJavascript(it, response.message ?: "{}") }
}
