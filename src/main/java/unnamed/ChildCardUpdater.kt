/*
 * Fills the album fragment's child header from the given child: name, age, avatar, blessing
 * pendant, member count and upload hint. It then switches the header between two layouts by the
 * child's confirmation status. Every view is fetched through findCachedViewById and cast to its
 * widget type, so a layout change to any of these ids must keep that type. While the child is
 * TO_BE_PROCESS, the message board and counts are hidden and a ChildStatusPoller is launched into
 * fragment.job. Otherwise the board, the counts and either an empty-album message or the upload
 * guide are shown.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.netease.boo.model.Child
import com.netease.boo.model.ConfirmStatus
import com.netease.boo.model.MediaType
import com.netease.boo.model.TargetKind
import com.netease.boo.util.view.ChildAvatarView
import com.netease.qin.R
import kotlin.jvm.internal.Lambda

class ChildCardUpdater(
    val fragment: AlbumFragment,
    val child: Child,
    val targetKind: TargetKind
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        (fragment.findCachedViewById(R.id.childNameTextView) as TextView).applyTextStroke()
        (fragment.findCachedViewById(R.id.childNameTextView) as TextView).text = child.name
        (fragment.findCachedViewById(R.id.childAgeTextView) as TextView).text =
            DateFormatter.formatAge(System.currentTimeMillis(), child.birthMills, true, true, targetKind)
        (fragment.findCachedViewById(R.id.childAvatarImageView) as ChildAvatarView).bindChild(child)
        // The pendant is shown and loaded with Glide only when the child has a blessing type. With
        // none it is made invisible, which unlike setGone keeps its space in the layout.
        val blessing = BlessingHelper.getBlessingType(child)
        if (blessing != null) {
            (fragment.findCachedViewById(R.id.blessingPendant) as ImageView).fadeIn()
            Glide.with(fragment).load(BlessingHelper.getBlessingUrl(blessing))
                .into(fragment.findCachedViewById(R.id.blessingPendant) as ImageView)
        } else {
            (fragment.findCachedViewById(R.id.blessingPendant) as ImageView).setInvisible()
        }
        (fragment.findCachedViewById(R.id.memberCountTextView) as TextView).text = child.memberCount.toString()
        val uploadGuideHintTextView = fragment.findCachedViewById(R.id.uploadGuideHintTextView) as TextView
        // The upload hint follows the cached filter's media type, and a null type gets the general
        // hint. Because the when is used as an expression, it must cover every MediaType value
        // plus null.
        val mediaType = MediaCacheRepository.getFilter(child.id).mediaType
        uploadGuideHintTextView.text = when (mediaType) {
            null -> fragment.getString(R.string.main_frame_empty_album_upload_guide_hint)
            MediaType.IMAGE -> fragment.getString(R.string.main_frame_empty_image_album_upload_guide_hint)
            MediaType.VIDEO -> fragment.getString(R.string.main_frame_empty_video_album_upload_guide_hint)
        }
        // Both click handlers are built fresh on each click around the fragment and the child
        // passed in here. A later call to this updater therefore rebinds them to the new child.
        fragment.findCachedViewById(R.id.childInfoClickAnchorView)
            .setClickAction { ChildInfoClickHandler(fragment, child).invoke(it) }
        (fragment.findCachedViewById(R.id.childAvatarImageView) as ChildAvatarView)
            .setClickAction { ChildAvatarClickListener(fragment, child).invoke(it) }
        val params = (fragment.findCachedViewById(R.id.childNameTextView) as TextView).layoutParams
                as ConstraintLayout.LayoutParams
        // The top margin is 56 dp scaled by 0.45 and 0.58, less 4 dp, then truncated by toInt. At
        // a density of 3 that is 168 × 0.261 = 43.848 px minus 12 px, which gives a margin of 31
        // px.
        val offset = AppUtils.dpToPx(fragment.resources, 56f) * 0.45f * 0.58f
        params.topMargin = (offset - AppUtils.dpToPx(fragment.resources, 4f)).toInt()
        (fragment.findCachedViewById(R.id.childNameTextView) as TextView).layoutParams = params
        // Any running job is cancelled here, so a poller from an earlier call stops before a new
        // one may be launched below. Repeated calls therefore keep at most one poller started by
        // this code.
        fragment.job?.cancel()
        // A child awaiting confirmation gets a locked header. The message board, upload guide,
        // info anchor and counts are gone, and a notice worded for a class or for a single child
        // is shown. The age line shows a protection message and the avatar is disabled.
        if (child.status == ConfirmStatus.TO_BE_PROCESS) {
            fragment.msgBoardEnabled = false
            fragment.findCachedViewById(R.id.msgBoardLayoutInclude).setGone()
            (fragment.findCachedViewById(R.id.uploadGuideLayout) as LinearLayout).setGone()
            fragment.findCachedViewById(R.id.childInfoClickAnchorView).setGone()
            (fragment.findCachedViewById(R.id.goToChildInfoImageView) as ImageView).setGone()
            (fragment.findCachedViewById(R.id.imageCountTextView) as TextView).setGone()
            (fragment.findCachedViewById(R.id.videoCountTextView) as TextView).setGone()
            (fragment.findCachedViewById(R.id.memberCountTextView) as TextView).setGone()
            (fragment.findCachedViewById(R.id.emptyMainAlbumTextView) as TextView).fadeIn()
            (fragment.findCachedViewById(R.id.emptyMainAlbumTextView) as TextView).text =
                if (targetKind == TargetKind.CLASS) fragment.getString(R.string.main_frame_apply_class_child_notice_text)
                else fragment.getString(R.string.main_frame_apply_child_notice_text)
            (fragment.findCachedViewById(R.id.childAgeTextView) as TextView).text =
                fragment.getString(R.string.main_frame_apply_child_protect_child_info)
            (fragment.findCachedViewById(R.id.childAvatarImageView) as ChildAvatarView).isEnabled = false
            // The poller's job is stored on the fragment so that the next call to this updater can
            // cancel it.
            fragment.job = fragment.scope.launchMain { ChildStatusPoller().invoke() }
        } else {
            fragment.msgBoardEnabled = true
            fragment.findCachedViewById(R.id.msgBoardLayoutInclude).fadeIn()
            // When pickMsgBox returns null, the fragment's current message box is shown again.
            fragment.showMsgBox(MsgBoardManager.pickMsgBox(fragment.requireContext()) ?: fragment.currentMsgBox)
            fragment.findCachedViewById(R.id.childInfoClickAnchorView).fadeIn()
            (fragment.findCachedViewById(R.id.goToChildInfoImageView) as ImageView).fadeIn()
            (fragment.findCachedViewById(R.id.childAgeTextView) as TextView).fadeIn()
            (fragment.findCachedViewById(R.id.imageCountTextView) as TextView).fadeIn()
            (fragment.findCachedViewById(R.id.videoCountTextView) as TextView).fadeIn()
            (fragment.findCachedViewById(R.id.memberCountTextView) as TextView).fadeIn()
            (fragment.findCachedViewById(R.id.imageCountTextView) as TextView).text =
                MediaCacheRepository.countMediaByType(child.id, MediaType.IMAGE).toString()
            (fragment.findCachedViewById(R.id.videoCountTextView) as TextView).text =
                MediaCacheRepository.countMediaByType(child.id, MediaType.VIDEO).toString()
            (fragment.findCachedViewById(R.id.emptyMainAlbumTextView) as TextView).text =
                fragment.getString(R.string.main_frame_text_view_album_empty)
            (fragment.findCachedViewById(R.id.childAvatarImageView) as ChildAvatarView).isEnabled = true
            // The empty-state choice goes in order. A my-like filter shows a fixed message and
            // hides the upload guide. Otherwise a member with upload permission sees the upload
            // guide and no empty text. In every other case the plain empty-album text is shown.
            if (MediaCacheRepository.getFilter(child.id).myLike) {
                (fragment.findCachedViewById(R.id.emptyMainAlbumTextView) as TextView).text = "暂无你点赞过的内容哦~"
                (fragment.findCachedViewById(R.id.emptyMainAlbumTextView) as TextView).fadeIn()
                (fragment.findCachedViewById(R.id.uploadGuideLayout) as LinearLayout).setGone()
            } else if (child.hasPermissions(MemberRole.UPLOAD)) {
                (fragment.findCachedViewById(R.id.emptyMainAlbumTextView) as TextView).setGone()
                (fragment.findCachedViewById(R.id.uploadGuideLayout) as LinearLayout).fadeIn()
            } else {
                (fragment.findCachedViewById(R.id.emptyMainAlbumTextView) as TextView).fadeIn()
                (fragment.findCachedViewById(R.id.uploadGuideLayout) as LinearLayout).setGone()
            }
        }
    }
}
