package unnamed

import com.netease.boo.model.UploadMedia

/** A row of the upload queue: the upload, its state (the stored one unless given) and its progress (0 to 1). */
class UploadQueueItem(
    media: UploadMedia,
    @JvmField val state: UploadState = UploadState.fromCode(media.state),
    @JvmField var progress: Float = 0f
) {
    @JvmField val uploadMedia: UploadMedia = media
    val media: UploadMedia get() = uploadMedia
}
