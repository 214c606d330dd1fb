/*
 * Passes the path to the page as a quoted string, then reports false.
 */
package unnamed

fun FeedbackWebView.insert(url: String, path: String) {
    sendResult(url, "\"$path\"")
    callback?.invoke(false)
}
