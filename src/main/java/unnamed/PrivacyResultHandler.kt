package unnamed

import com.netease.boo.model.Child
import com.netease.boo.model.Media

/**
 * What the privacy editor's saved choice does in the preview (missing): the panel shows it, and the
 * cached media of its albums takes it.
 */
class PrivacyResultHandler(
    private val fragment: MediaInfoPreviewFragment,
    private val media: Media,
    private val child: Child
) : (String, List<String>) -> Unit {
    override fun invoke(privacy: String, uidsCanSee: List<String>) {
        val updated = media.copy(privacy = privacy, uidsCanSee = uidsCanSee)
        fragment.media = updated
        fragment.updatePrivacyInfo(privacy, uidsCanSee)
        MediaCacheRepository.updateMedia(media.childIds ?: listOf(child.id), updated)
    }
}
