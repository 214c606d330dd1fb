/*
 * Reads a token from the configured authenticator in the caller's context, then applies it on the
 * main thread.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FeedbackWebView.fetchApiToken(
    appKey: String,
    fallbackToken: String?
){
    val token = config.authenticator.getToken()
    withContext(Dispatchers.Main) {
        apiTokenHeadersCoroutine(token, appKey, fallbackToken)
    }
}
