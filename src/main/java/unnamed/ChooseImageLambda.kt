/*
 * Signals success on the main thread, then uploads the image, sending its file path to url and any
 * error message to action.
 */
package unnamed

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeedbackWebView.chooseImage2(uri: Uri, url: String, action: String?) {
  withContext(Dispatchers.Main) {
    success()
  }
  UploadUtil2.upload(
    webView.context, uri, option,
    { filePath -> path(url, filePath) },
    { message -> error(action, message) }
  )
}
