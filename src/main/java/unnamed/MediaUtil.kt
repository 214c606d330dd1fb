package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.repository.MediaTokenRepository
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import kotlinx.coroutines.withTimeoutOrNull

/** The addresses the app loads media from: a file's own url, or a sized image from the file host. */
object MediaUtil {
    /**
     * A video shows its cover (its own url when it has none). With a [size] the file host is asked
     * for an image that fits a size x size box ([mode] is the host's imageView mode); without one,
     * or with mode "-1", the file itself is loaded. [pixels] is the image's area.
     */
    @JvmOverloads
    fun buildMediaUrl(mediaType: MediaType?, mimeType: String, pixels: Long, url: String, coverUrl: String?, size: Int? = null, mode: String = "2"): String {
        val source = if (mediaType == MediaType.VIDEO && !coverUrl.isNullOrEmpty()) coverUrl else url
        if (size == null || mode == "-1") return source
        return ImageUrlBuilder.buildImageUrl(ImageUrlBuilder.INSTANCE, source, mode, size, size, null, null, false, 0)
    }

    /** The media's image for Glide, with its id so that a private file is fetched with its media token. */
    fun resolveMediaUrl(media: Media, size: Int?, mode: String): MediaInfoForLoading =
        MediaInfoForLoading(buildMediaUrl(media.mediaType, media.mimeType, media.width.toLong() * media.height, media.uri, media.videoCoverUrl, size, mode), media.id, "")

    /** A JPEG of the image that fits width x height, for formats the device can't decode (HEIC before API 28). */
    fun buildThumbnailUrl(url: String, width: Int, height: Int): String =
        ImageUrlBuilder.buildImageUrl(ImageUrlBuilder.INSTANCE, url, "2", width, height, "format/jpg", null, false, 0)

    fun isHeic(mimeType: String?): Boolean = mimeType == "image/heic" || mimeType == "image/heif"

    /**
     * The preview player's source for a video: its file from the file host, asked for with the
     * media token that the host wants (MediaTokenRepository); null when no token comes within the
     * player's wait.
     */
    suspend fun getVideoResource(context: Context, log: LogBufferWriter, mediaId: String, url: String): MediaSource? {
        val token = withTimeoutOrNull(10_000L) { MediaTokenRepository.getToken(mediaId, url) } ?: return null
        log.log("Fetch video res", "token fetched")
        val dataSourceFactory = DefaultDataSource.Factory(context,
            DefaultHttpDataSource.Factory().setDefaultRequestProperties(mapOf("Authorization" to token)))
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url))
    }

    /** The uri through which the file keeps its location metadata (API 29 up redacts it otherwise). */
    fun requireOriginal(uri: Uri): Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.setRequireOriginal(uri) else uri
}
