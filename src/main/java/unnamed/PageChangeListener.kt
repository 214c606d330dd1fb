package unnamed

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.netease.boo.model.Child
import com.netease.boo.ui.LocalMediaPreviewActivity
import com.netease.qin.R

/**
 * Missing in the source (written from its caller): the local preview's page change. The shown
 * media's date, age, upload status and check follow the page, and the thumbnail strip marks it
 * when it is among the selected ones.
 */
class PageChangeListener(
    private val activity: LocalMediaPreviewActivity,
    private val items: List<LocalMediaItem>,
    private val child: Child,
    private val pager: ViewPager,
) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.currentIndex = position
        activity.currentMedia = items[position].data
        activity.updateDateAndAge(items[position], child)
        activity.updateUploadStatus()
        val thumbnails = activity.findViewById<RecyclerView>(R.id.thumbnailRecyclerView)
        val selectedIndex = SelectionTrackerHolder.get().items.indexOf(items[position])
        (thumbnails.adapter as? LocalMediaThumbAdapter)?.updateSelectedPosition(selectedIndex)
        if (selectedIndex >= 0) thumbnails.scrollToPosition(selectedIndex)
    }
}
