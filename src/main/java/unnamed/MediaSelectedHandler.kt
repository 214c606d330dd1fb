/*
 * Reacts to a picker item being toggled. A selected item's media is appended to the selected-media
 * list and the count label is refreshed, while a deselected item is removed through the activity's
 * companion helper. In both cases the bottom layout is animated to half the screen width.
 */
package unnamed

import com.netease.boo.ui.MediaPickerActivity
import com.netease.qin.R

class MediaSelectedHandler(private val activity: MediaPickerActivity) : (MediaItem2) -> Unit {
    override fun invoke(mediaSelectorItem: MediaItem2) {
        if (mediaSelectorItem.selected) {
            val media = mediaSelectorItem.media
            val adapter = activity.binding.selectedMediaRecyclerView.adapter as ItemListAdapter2
            adapter.items.add(media)
            // After the append, size minus one is the new last index, so only the appended row is
            // announced.
            adapter.notifyItemInserted(adapter.items.size - 1)
            activity.binding.selectedMediaRecyclerView.scrollToPosition(adapter.itemCount)
            val title = activity.getString(R.string.media_picker_selected_title)
            activity.binding.selectedInfoTextView.text =
                String.format(title, activity.maxSelectedCount, adapter.itemCount)
            // The done button is only turned on here, never off.
            if (activity.isSelectionFull) {
                activity.binding.doneButton.enableView()
            }
        } else MediaPickerActivity.removeSelectedMedia(activity, mediaSelectorItem.media)

        activity.animateBottomLayoutHeight(activity.screenWidth / 2)
    }
}
