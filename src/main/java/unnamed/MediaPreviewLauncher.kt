/*
 * Opens the preview screen for a tapped item in the batch media grid. It passes every media item,
 * the tapped item's index in that list, and the current child serialized to JSON.
 */
package unnamed

import com.netease.boo.ui.batch.adapter.BatchMediaAdapter

import android.content.Intent
import com.netease.boo.model.Child
import com.netease.boo.ui.MediaPreviewActivity
import com.netease.boo.ui.batch.MainBatchActivity

class MediaPreviewLauncher(val activity: MainBatchActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val adapter = activity.viewBinding.batchMediaRecyclerView.adapter as BatchMediaAdapter
        val list = adapter.getMediaItems().map { it.media }
        val child = activity.currentChild
        // The list is passed through a static field, not the intent, so it must be set before
        // launchActivity.
        MediaPreviewActivity.mediaList = list
        val intent = Intent(activity, MediaPreviewActivity::class.java)
        // The grid's position counts the description headers; the preview's index is the media's.
        intent.putExtra("arg_media_index", list.indexOf((adapter.items[position] as BatchMediaItem).media))
        intent.putExtra("arg_child", okio.Buffer().also { MoshiJson.INSTANCE.toJson(child, Child::class.java, it, null) }.readUtf8())
        intent.putExtra("from", "main_batch")
        activity.launchActivity(intent, null)
    }
}
