/*
 * Switches to the main thread before inserting the uploaded path into the page.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeedbackWebView.path(url: String, path: String) = withContext(Dispatchers.Main) {
    insert(url, path)
}
