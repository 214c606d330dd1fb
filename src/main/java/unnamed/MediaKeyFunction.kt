/*
 * Keys a media by its hash and batchId, joined by a colon.
 */
package unnamed

import com.netease.boo.model.Media

object MediaKeyFunction : Function1<Media, String> {
    override fun invoke(media: Media): String {
        return "${media.mediaHash}:${media.batchId}"
    }
}
