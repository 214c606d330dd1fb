/*
 * Click handler that takes the media currently selected in the batch list and opens the batch
 * tagging screen for the given child.
 */
package unnamed

import com.netease.boo.ui.batch.adapter.BatchMediaAdapter

import android.view.View

import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.boo.ui.batch.MediaBatchTagActivity

import kotlin.jvm.internal.Lambda

class BatchTagClickAction(
    private val activity: MainBatchActivity,
    private val child: Child
) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(view: View) {
        // The cast throws if the recycler view holds a different adapter type.
        val selectedItems = (activity.viewBinding.batchMediaRecyclerView.adapter as BatchMediaAdapter).getMediaItems().filter { it.selected }.map { it.media }
        // An empty selection or a null tags list gives 0. Otherwise the greatest item by
        // MediaCountComparator supplies the count.
        val tagSize = selectedItems.maxWithOrNull(MediaCountComparator<Media>())?.tags?.size ?: 0
        MediaBatchTagActivity.launch(activity, 163, tagSize, child.id)
    }
}
