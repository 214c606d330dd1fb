package unnamed

import org.json.JSONObject

fun FeedbackWebView.fallback(url: String, message: String) {
    // Like insert's path, the message goes to the page as a JSON string.
    sendResult(url, JSONObject.quote(message))
    callback?.invoke(false)
}
