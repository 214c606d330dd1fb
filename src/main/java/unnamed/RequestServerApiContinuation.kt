package unnamed

import com.netease.boo.util.web.model.ServerRequestParams

internal suspend fun requestServerApi(params: ServerRequestParams, next: String?, holder: WebViewHolder) {
    val response = RequestUtil.request(params)

    // With no next, the response is dropped. A null message is sent as "{}".
    next?.let { holder.getWebView().runJavascript(it, response.message ?: "{}") }
}
