/*
 * Starts a system DownloadManager download for one Media item on an IO coroutine and records which
 * media each download id belongs to. Each call fetches a token for the media, builds a UTC
 * timestamp file name with an extension taken from the MIME subtype, and picks the public Movies
 * or Pictures directory by media type. It then enqueues the request with the token as
 * Authorization header and stores the media under the returned id while holding the object's lock.
 */
package unnamed

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.netease.boo.core.Application
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.repository.MediaTokenRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DownloadRepository {
    /**
     * Keyed by DownloadManager download id; entries are written only inside
     * synchronized(DownloadRepository), and readers must take the same lock.
     */
    val downloadMedia = HashMap<Long, Media>()

    fun start(media: Media) {
        CoroutineScope(Dispatchers.IO).launch {
            val token = MediaTokenRepository.getToken(media.id, media.uri)
            // The name is the capture time in UTC plus the MIME subtype, so "image/jpeg;
            // charset=x" splits on "/" and ";" into ["image", "jpeg", " charset=x"] and adds
            // ".jpeg"; a type with no "/" or ";" gets no extension.
            val fileName = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(media.localTimeMillis) + media.mimeType.split("/", ";").getOrNull(1)?.let { ".$it" }.orEmpty()
            val typeDirectory = when (media.mediaType) {
                MediaType.VIDEO -> Environment.DIRECTORY_MOVIES
                MediaType.IMAGE -> Environment.DIRECTORY_PICTURES
                else -> throw IllegalArgumentException("Unrecognized media type: ${media.mediaType}")
            }
            val request = DownloadManager.Request(Uri.parse(media.uri)).apply {
                addRequestHeader("Authorization", token)
                setDestinationInExternalPublicDir(typeDirectory, fileName)
            }
            val downloadManager = Application.appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadId = downloadManager.enqueue(request)
            // Concurrent launches and DownloadCompleteReceiver lock the repository, not a launch's
            // scope. The key is the DownloadManager id returned by enqueue.
            synchronized(DownloadRepository) {
                downloadMedia[downloadId] = media
            }
        }
    }
}
