package unnamed

import android.view.View
import com.netease.boo.ui.MediaPreviewActivity
import com.netease.qin.R

/**
 * The preview's delete (missing): a media in one of the user's albums is deleted from it after a
 * confirm (MediaDeleteHandler); one in several asks which albums, the shown one checked
 * (ChildrenSelectDialog).
 */
class PreviewDeleteAction(private val fragment: MediaInfoPreviewFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val media = fragment.media
        val child = fragment.currentChild
        val childIds = media.childIds ?: listOf(child.id)
        val children = ChildrenRepository.getConfirmedChildren().filter { it.id in childIds }
        if (children.size > 1) {
            val index = (fragment.activity as? MediaPreviewActivity)?.mediaIndex ?: 0
            ChildrenSelectDialog(media, index, children.map { TimeChildrenFilterItem(it, it.id == child.id, true, 0) })
                .show(fragment.parentFragmentManager, ChildrenSelectDialog::class.java.simpleName)
            return
        }
        MessageDialog(fragment.requireContext(), fragment.getString(R.string.main_media_preview_comments_dialog_media_delete_hint)).apply {
            negativeText = fragment.getString(R.string.main_media_preview_comments_dialog_media_delete_cancel)
            positiveText = fragment.getString(R.string.main_media_preview_comments_dialog_media_delete)
            positiveCallback = { view.coroutine.launchMain { MediaDeleteHandler(fragment, media, child).deleteMedia() } }
        }.show()
    }
}
