/*
 * Drops blank URLs silently; otherwise hands the message to fallback on the main thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeedbackWebView.error(url: String?, message: String) {
    if (url.isNullOrBlank()) {
        return
    }
    withContext(Dispatchers.Main) {
        fallback(url, message)
    }
}
