/*
 * Uploads a media item through a resumable tus transfer, then asks the server for its image or
 * video info. upload lays any in-memory progress from taskCache over the stored UploadMedia. It
 * creates the remote file only when no url is known, streams the bytes on the IO dispatcher, and
 * records the url and the completion both in taskCache and through UploadDAO. A retry in the same
 * process therefore resumes rather than restarting. The two info readers turn the server's JSON
 * into an UploadInfo and throw UploadException with the status message on any non-200 reply.
 */
package unnamed

import android.util.LruCache
import com.netease.boo.db.tables.UploadDAO
import com.netease.boo.model.MediaType
import com.netease.boo.model.UploadMedia
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object FPTusHelper {
    /**
     * Keyed by mediaId and bounded to 100 entries; in upload its values override the passed media,
     * and the least recently used entries drop out.
     */
    val taskCache by lazy { LruCache<Int, TusTaskInfo>(100) }

    /**
     * Takes fsize, plus the first two entries of the size array as width and height; a missing
     * array gives 0 for both.
     */
    suspend fun getImageUploadInfo(path: String, w: Int, h: Int): UploadInfo {
        val fileInfo = FilePickerClient.getFileInfo(path, 6, w, h)
        if (fileInfo.statusCode == 200) {
            val info = JSONObject(String(fileInfo.data))
            val size = info.optJSONArray("size")
            return UploadInfo(path, info.optLong("fsize"), "", null, size?.optInt(0) ?: 0, size?.optInt(1) ?: 0, null)
        } else throw UploadException(fileInfo.statusMessage, null)
    }

    @Suppress("SameParameterValue")
    suspend fun getVideoUploadInfo(path: String, w: Int = 15000, h: Int = 15000): UploadInfo {
        // Needs two 200 replies, the file info and the vCover query on the same path; the first
        // failing reply's status message goes into the thrown exception.
        val info = FilePickerClient.getFileInfo(path, 6, w, h)
        if (info.statusCode == 200) {
            val videoInfo = HttpRequests.request("$path/info?vCover", emptyMap(), w, h)!!
            if (videoInfo.statusCode == 200) {
                // A missing format object leaves 0 in the second UploadInfo field.
                val duration = JSONObject(String(info.data)).optJSONObject("format")?.optLong("size")
                val cover = JSONObject(String(videoInfo.data)).optString("vCover")
                return UploadInfo(path, duration ?: 0, "", null, 0, 0, cover)
            } else throw UploadException(videoInfo.statusMessage, null)
        } else throw UploadException(info.statusMessage, null)
    }

    suspend fun upload(media: UploadMedia,
                       tusFileSize: Long,
                       tusFileName: String,
                       progressListener: PlaybackController,
                       inputStreamFactory: (Int) -> InputStream,
                       imgWidth: Int,
                       imgHeight: Int
    ): UploadInfo {
        // Cached values win over the passed media, so progress recorded earlier in this process is
        // kept even if the passed copy is older.
        val newMedia = media.copy(
            tusFileUrl = taskCache[media.mediaId]?.tusFileUrl ?: media.tusFileUrl,
            isTusCompleted = taskCache[media.mediaId]?.tusIsCompleted ?: media.isTusCompleted
        )
        val tusFileUrl: String
        // State 4, or a completed upload with a known url, skips the transfer and goes straight to
        // the info request.
        if ((newMedia.state == 4 || newMedia.isTusCompleted) && newMedia.tusFileUrl != null) {
            tusFileUrl = newMedia.tusFileUrl!!
        } else {
            var isNewFile = false
            // Reuse a known tus file, otherwise create one on the server and persist its url
            val (fileUrl, uploadMedia) = newMedia.tusFileUrl?.let { it to media } ?: run {
                val createFileUrl = "https://upload.example/app/file/new/?traceid=${media.mediaHash}"
                val path = FilePickerClient.tusCreateFile(createFileUrl, tusFileName, tusFileSize, imgWidth, imgHeight)
                // Cached before the DAO write, so a later call in this process reuses the created
                // file even if that write throws.
                taskCache.put(newMedia.mediaId, TusTaskInfo(path, false))
                val createdMedia = newMedia.copy(tusFileUrl = path)
                UploadDAO.updateTusFileUrl(createdMedia)
                isNewFile = true
                path to createdMedia
            }
            tusFileUrl = fileUrl

            if (!uploadMedia.isTusCompleted) {
                withContext(Dispatchers.IO) {
                    // use closes the stream whether the transfer returns or throws; chunks are a
                    // fixed 5242880 bytes, and unknownMaxChunkSize is set only for a file created
                    // in this call.
                    inputStreamFactory(uploadMedia.mediaId).use { rawInputStream ->
                        FilePickerClient.tusResumeUpload(
                            authUrl = tusFileName,
                            requestUrl = fileUrl,
                            unknownMaxChunkSize = isNewFile,
                            calculateChunkSize = { 5242880L },
                            inputStream = rawInputStream,
                            totalLength = tusFileSize,
                            body = progressListener,
                            connectTimeout = imgWidth, readTimeout = imgHeight
                        )
                    }
                }
                // Marks the cache entry only if one exists; the DAO write records completion
                // either way.
                taskCache[media.mediaId]?.tusIsCompleted = true
                UploadDAO.updateTusCompleted(uploadMedia.copy(isTusCompleted = true))
            }
        }

        // As an expression without else, this when has to cover every MediaType value.
        return when (media.type) {
            MediaType.IMAGE -> getImageUploadInfo(tusFileUrl, imgWidth, imgHeight)
            MediaType.VIDEO -> getVideoUploadInfo(tusFileUrl, imgWidth, imgHeight)
        }
    }

    /**
     * tusIsCompleted is mutable so an entry can be flipped in place once the transfer ends.
     */
    data class TusTaskInfo(val tusFileUrl: String, var tusIsCompleted: Boolean)
}
