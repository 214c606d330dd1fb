package unnamed

import android.os.Bundle
import android.view.View
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.PageSource

/**
 * A page of the moments' preview (MomentMediaPreviewActivity): the album's page opened from the feed
 * ("feed": no privacy row or tags, comments without a child id), whose comments open on its first resume
 * when the moment was a comment.
 */
class MomentPreviewFragment : MediaPreviewFragment4() {

    companion object {
        fun newInstance(media: Media, child: Child, openComment: Boolean) = MomentPreviewFragment().apply {
            arguments = MediaPreviewFragment4.newInstance(media, child, PageSource.MOMENT.value, openComment).arguments
        }
    }

    private var openCommentOnStart = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once here; onResume clears it after opening the comments, so they open only on the first resume.
        openCommentOnStart = requireArguments().getBoolean("arg_open_comment", false)
    }

    override fun onResume() {
        super.onResume()
        if (openCommentOnStart) {
            openCommentOnStart = false
            openCommentsDialog()
        }
    }
}
