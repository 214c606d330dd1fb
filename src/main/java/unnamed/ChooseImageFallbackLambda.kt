package unnamed

fun FeedbackApiDispatcher.fallback(url: String, message: String) {
    // Unlike insert, message is passed as is, without added quotes.
    sendResult(url, message)
    callback?.invoke(false)
}
