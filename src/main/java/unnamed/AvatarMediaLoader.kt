/*
 * Builds the avatar picker's photo grid from the device's local images. Images whose MIME type
 * contains "gif" are dropped, and the rest are sorted newest first. A date header is inserted
 * before each run of images that fall in a new day. The flat list then feeds both the adapter and
 * MediaSpanSizeLookup, so the two must agree on positions. lastDateTimeStamp is the only state
 * carried across the flatMap.
 */
package unnamed

import com.netease.qin.R

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.LocalMedia
import com.netease.boo.ui.AvatarSelectorActivity
import java.util.regex.Pattern

class AvatarMediaLoader(private val activity: AvatarSelectorActivity) {

    suspend fun load() {
        val list = LocalMediaRepository.generateLocalImage(activity.contentResolver)
            .filterNot { Pattern.compile("gif").matcher(it.mimeType).find() }
            .sortedWith(MediaTimeComparator())

        var lastDateTimeStamp: Long = -1
        val imageItemList = list.flatMap {
            // Microseconds become milliseconds, and integer division by MILLIS_IN_DAY gives a day
            // index; for example 172,800,000 ms / 86,400,000 = day 2.
            val dateTimeStamp = it.fileTimeMicros / 1000
            // Because the list is sorted descending, images from one day are contiguous, so each
            // day gets exactly one header.
            if (lastDateTimeStamp / MILLIS_IN_DAY == dateTimeStamp / MILLIS_IN_DAY) {
                listOf(ImageItem(it))
            } else {
                lastDateTimeStamp = dateTimeStamp
                listOf(DateGroupItem(dateTimeStamp), ImageItem(it))
            }
        }

        activity.findViewById<RecyclerView>(R.id.avatarRecyclerView).apply {
            layoutManager = GridLayoutManager(activity, 3).apply {
                spanSizeLookup = MediaSpanSizeLookup(imageItemList)
            }
            adapter = AvatarSelectorAdapter(
                activity,
                161,
                imageItemList,
                activity.childId,
                activity.launchMode
            )
            addItemDecoration(
                SpacingItemDecoration(
                    ViewDimensions.dpToPx(this, "resources", 3)
                )
            )
        }
    }

    class MediaTimeComparator : Comparator<LocalMedia> {
        /**
         * The arguments are swapped, so a larger fileTimeMicros sorts first, giving newest-first
         * order.
         */
        override fun compare(localMedia1: LocalMedia, localMedia2: LocalMedia): Int {
            return compareValues(localMedia2.fileTimeMicros, localMedia1.fileTimeMicros)
        }
    }

    class MediaSpanSizeLookup(private val currentList: List<ListItem>) : GridLayoutManager.SpanSizeLookup() {
        /**
         * In the 3-column grid a media cell takes one column and a date header takes the whole
         * row; any other type throws.
         */
        override fun getSpanSize(position: Int): Int {
            // Span per item type, keyed by the type's ordinal
            return when (currentList[position].type) {
                ItemType.MEDIA -> 1
                ItemType.GROUP -> 3
                else -> throw IllegalArgumentException(
                    "Avatar selector doesn't know this item type: ${currentList[position].type}"
                )
            }
        }
    }

    companion object {
        private const val MILLIS_IN_DAY = 86_400_000L
    }
}
