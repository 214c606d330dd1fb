/*
 * Toggles selection of the media item that the preview activity is currently showing, and keeps
 * the shared selection tracker, the checkbox icon and the thumbnail strip in step. Selecting asks
 * the privileges checker first. It then adds the item, scrolls the thumbnail list to the item's
 * position in the tracker's list and highlights that thumbnail. Deselecting removes the item and
 * clears the highlight. Both paths then show or hide the controls depending on whether anything is
 * still selected, and refresh the counts.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Child
import com.netease.boo.ui.LocalMediaPreviewActivity
import com.netease.qin.R

class MediaSelectHandler(
    private val items: List<LocalMediaItem>,
    private val activity: LocalMediaPreviewActivity,
    private val selector: UploadPrivilegesChecker,
    private val child: Child
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        if (!items[activity.currentIndex].selected) {
            // A refused check returns before anything changes, so the icon, thumbnails, controls
            // and counts stay as they were.
            if (!selector.canSelectMedia(child, items[activity.currentIndex].data)) return
            SelectionTrackerHolder.get().selectItem(items[activity.currentIndex], activity.currentIndex)
            activity.findViewById<ImageView>(R.id.mediaSelectorImageView)
                .setImageResource(R.drawable.icon_checkbox_24_selected)
            activity.findViewById<RecyclerView>(R.id.thumbnailRecyclerView)
                .scrollToPosition(SelectionTrackerHolder.get().items.indexOf(items[activity.currentIndex]))
            // This position comes from the tracker's list, not the preview list, because the
            // thumbnail strip shows only selected items.
            val currentListHolderLocation = SelectionTrackerHolder.get().items.indexOf(items[activity.currentIndex])
            val thumbAdapter =
                activity.findViewById<RecyclerView>(R.id.thumbnailRecyclerView).adapter as LocalMediaThumbAdapter
            thumbAdapter.selectedPosition = currentListHolderLocation
            // The adapter gets a copy of the tracker's list, taken after the change, so it holds
            // that moment's selection.
            thumbAdapter.items = SelectionTrackerHolder.get().items.toList()
            thumbAdapter.updateSelectedPosition(currentListHolderLocation)
        } else {
            SelectionTrackerHolder.get().deselectItem(
                items[activity.currentIndex],
                activity.currentIndex
            )
            activity.findViewById<ImageView>(R.id.mediaSelectorImageView)
                .setImageResource(R.drawable.icon_checkbox_24_unselected)
            val thumbAdapter =
                activity.findViewById<RecyclerView>(R.id.thumbnailRecyclerView).adapter as LocalMediaThumbAdapter
            // -1 means no thumbnail is highlighted, because the removed item no longer has a
            // position in the strip.
            thumbAdapter.selectedPosition = -1
            thumbAdapter.items = SelectionTrackerHolder.get().items.toList()
            thumbAdapter.notifyDataSetChanged()
        }
        // Runs on both paths, so deselecting the last item hides the controls.
        if (SelectionTrackerHolder.get().isEmpty()) {
            activity.setControlsVisible(false)
        } else {
            activity.setControlsVisible(true)
        }
        activity.updateSelectionCounts()
    }
}
