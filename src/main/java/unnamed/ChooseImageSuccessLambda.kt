package unnamed

/**
 * Invokes callback with true, and does nothing when callback is null.
 */
fun FeedbackApiDispatcher.success() {
    callback?.invoke(true)
}
