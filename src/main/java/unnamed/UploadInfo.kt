package unnamed

import java.io.IOException

/**
 * A file the upload host holds: its URL and size, and what the host tells of it (a MIME type,
 * empty when it tells none; other metadata; an image's size; a video's cover).
 */
class UploadInfo(
    val url: String,
    val fileSize: Long,
    val mimeType: String,
    val otherMeta: Map<String, String>?,
    val width: Int,
    val height: Int,
    val videoCoverUrl: String?
)

/** The upload host refused to describe an uploaded file; a retry may succeed. */
class UploadException(message: String?, cause: Throwable?) : IOException(message, cause)
