package unnamed

import android.content.Intent
import com.netease.boo.model.Child
import com.netease.boo.ui.MediaPreviewActivity
import com.netease.boo.ui.batch.MainBatchActivity

/**
 * Opens the media preview at the clicked adapter position.
 */
class MediaPreviewLauncher(val activity: MainBatchActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val list =
            (activity.viewBinding.mediaRecyclerView.adapter as BatchMediaAdapter).items().map { it.media }
        val child = activity.currentChild
        // The list goes through a static field rather than the intent. It is set before launch so
        // that "arg_media_index" indexes into it.
        MediaPreviewActivity.mediaList = list
        val intent = Intent(activity, MediaPreviewActivity::class.java)
        intent.putExtra("arg_media_index", position)
        intent.putExtra("arg_child", JsonUtils.toJson(child, Child::class.java, null))
        intent.putExtra("from", "main_batch")
        activity.launch(intent, null)
    }
}
