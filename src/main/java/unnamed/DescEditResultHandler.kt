package unnamed

import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.User

/**
 * What the description editor's saved text does in the preview (missing): the panel shows it, and
 * the cached media of its albums takes it, so the timeline and the preview's pages show it too.
 */
class DescEditResultHandler(
    private val fragment: MediaInfoPreviewFragment,
    private val user: User,
    private val media: Media,
    private val child: Child
) : (String) -> Unit {
    override fun invoke(desc: String) {
        val updated = media.copy(description = desc)
        fragment.media = updated
        fragment.updateDescInfo(desc)
        fragment.updateEditableInfo(user)
        MediaCacheRepository.updateMedia(media.childIds ?: listOf(child.id), updated)
    }
}
