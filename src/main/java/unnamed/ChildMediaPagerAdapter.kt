/*
 * Feeds a ViewPager2 one preview page per media in the given mutable list, choosing the moment or
 * the general preview fragment from the page source. Stable item ids are built from each media's
 * batchId and mediaHash. containsItem uses the same formula, so after removeMedia the pager drops
 * the fragment of a page whose media is gone rather than reusing it.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.PageSource

class ChildMediaPagerAdapter(
    host: FragmentActivity,
    private val child: Child,
    private val mediaList: MutableList<Media>,
    private val sortOrder: PageSource,
    private val editable: Boolean
) : FragmentStateAdapter(host) {

    override fun getItemCount(): Int {
        return mediaList.size
    }

    /** A preview page for each media, opened from [sortOrder]; [editable] opens its comments on start. */
    override fun createFragment(position: Int): Fragment = if (sortOrder == PageSource.MOMENT) {
        MomentPreviewFragment.newInstance(mediaList[position], child, editable)
    } else {
        MediaPreviewFragment4.newInstance(mediaList[position], child, sortOrder.value, editable)
    }

    fun getMediaList(): List<Media> {
        // Returns a copy, so callers cannot change the pager's list through it.
        return mediaList.toList()
    }

    /**
     * A position outside 0 until itemCount gives null instead of throwing.
     */
    fun getMedia(position: Int): Media? = if (position in 0 until itemCount) mediaList[position] else null

    fun replaceMedia(position: Int, media: Media) {
        mediaList[position] = media
    }

    override fun getItemId(position: Int): Long {
        val media = mediaList[position]

        // The id is the hash of batchId followed by mediaHash. containsItem must compute it the
        // same way, or live pages would be treated as removed.
        return (media.batchId + media.mediaHash).hashCode().toLong()
    }

    // With its own item ids the pager asks which of them still stand, so a removed page's fragment goes.
    override fun containsItem(itemId: Long): Boolean = mediaList.any { (it.batchId + it.mediaHash).hashCode().toLong() == itemId }

    /**
     * Removes the ids from the media's own childIds in place, which needs that list to be mutable
     * at runtime, and returns what remains. An out-of-range position changes nothing and returns
     * an empty list.
     */
    fun removeChildIdsFromMedia(position: Int, deleteChildIds: List<String>): List<String> = if (position in 0 until itemCount) {
        val media = mediaList[position]
        (media.childIds as MutableList<String>).removeAll(deleteChildIds)
        media.childIds
    } else {
        emptyList()
    }

    fun removeMedia(position: Int) {
        mediaList.removeAt(position)
        // The list is shrunk before the notify call, so the pager sees the new count when it
        // shifts the later pages down.
        notifyItemRangeRemoved(position, 1)
    }
}
