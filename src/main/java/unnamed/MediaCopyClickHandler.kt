package unnamed

import android.view.View
import android.widget.TextView
import com.netease.boo.ui.MediaPreviewActivity
import com.netease.qin.R

/**
 * The preview's "copy to" (missing): the user's other albums that take uploads, in a sheet
 * (ChildrenCopyDialog, the MediaCopyDialog of MediaCopyCoroutine), each marked full when it has no
 * room for the media (the sheet's VIP gate); after the copy the panel names the albums that hold it.
 */
class MediaCopyClickHandler(private val fragment: MediaInfoPreviewFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val media = fragment.media
        val held = media.childIds ?: listOf(fragment.currentChild.id)
        val children = ChildrenRepository.getConfirmedChildren()
            .filter { it.id !in held && it.hasPermissions(MemberRole.UPLOAD) }
            .map { child -> TimeChildrenFilterItem(child).apply { isFull = child.wouldExceedLimit(media.fileSize) } }
        val index = (fragment.activity as? MediaPreviewActivity)?.mediaIndex ?: 0
        ChildrenCopyDialog(fragment.activity as Launchable, fragment.currentChild, media, index, children).apply {
            onCopyResult = { names -> fragment.view?.findViewById<TextView>(R.id.childNameInfoPanelTextView)?.text = names }
        }.show(fragment.parentFragmentManager, ChildrenCopyDialog::class.java.simpleName)
    }
}
