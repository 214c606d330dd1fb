/*
 * Reports true to the callback, if one is set.
 */
package unnamed

fun FeedbackWebView.success() {
    callback?.invoke(true)
}
