package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import com.netease.boo.model.Media
import com.netease.boo.model.server.UserForMoment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The rows of a moment's detail (MomentDetailAdapter). */

/** Who did it, what (HTML), and when (milliseconds). */
class MomentHeaderItem(@JvmField val author: UserForMoment, @JvmField val contentHtml: String, @JvmField val time: Long) : ListItem(ItemType.CHILD_INFO)

/** A day's heading: the day of its media's local time (milliseconds). */
class MomentDateItem(@JvmField val time: Long) : ListItem(ItemType.GROUP)

class MomentMediaItem(@JvmField val media: Media) : ListItem(ItemType.MEDIA)

/** A media takes one column of the grid, every other row the whole width. */
class MomentSpanSizeLookup(private val items: List<ListItem>, private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int) = if (items.getOrNull(position) is MomentMediaItem) 1 else spanCount
}

/** The time a moment or a comment was made, as the lists show it. */
object TimeFormat {
    @JvmStatic
    fun format(millis: Long): String = SimpleDateFormat("yyyy/M/d HH:mm", Locale.getDefault()).format(Date(millis))

    @JvmStatic
    fun formatTime(millis: Long): String = format(millis)
}
