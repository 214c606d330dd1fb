package unnamed

import com.netease.boo.ui.MediaPickerActivity
import com.netease.qin.R

class MediaSelectedHandler(private val activity: MediaPickerActivity) : (MediaItem) -> Unit {
    /**
     * Selecting appends the media to the selected list and refreshes the count title. Deselecting
     * leaves removal to the activity.
     */
    override fun invoke(mediaSelectorItem: MediaItem) {
        if (mediaSelectorItem.selected) {
            val media = mediaSelectorItem.media
            val adapter = activity.viewBinding.selectedRecyclerView.adapter as MediaSelectedAdapter
            adapter.selectedMedia.add(media)
            adapter.notifyItemInserted(adapter.selectedMedia.size)
            activity.viewBinding.selectedRecyclerView.scrollToPosition(adapter.itemCount)
            val title = activity.getString(R.string.media_picker_selected_title)
            activity.viewBinding.selectedTitleTextView.text =
                String.format(title, activity.maxSelectableCount, adapter.itemCount)
            // The done button is only shown here, never hidden.
            if (activity.isSelectionValid()) {
                activity.viewBinding.doneButton.show()
            }
        } else activity.removeSelectedMedia(mediaSelectorItem.media)

        activity.animateBottomLayoutHeight(activity.screenWidth / 2)
    }
}
