/*
 * Keeps SearchResultMediaPreviewActivity in step with its ViewPager2. Scroll-state changes reach
 * each of the activity's drawing callbacks as a moving/idle flag. Selecting a page loads that item
 * from MediaPreviewAdapter and formats its date. It then vibrates briefly when the date text
 * changes and stores the date, index and media on the activity before refreshing the media info.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.viewpager2.widget.ViewPager2
import com.netease.boo.ui.quickLocate.SearchResultMediaPreviewActivity
import com.netease.qin.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class MediaPreviewPageCallback(val activity: SearchResultMediaPreviewActivity) : ViewPager2.OnPageChangeCallback() {

    /**
     * Dragging and settling both count as scrolling; only SCROLL_STATE_IDLE reports false.
     */
    override fun onPageScrollStateChanged(state: Int) = activity.drawingCallbacks.forEach { it.onScrollingChanged(state != ViewPager2.SCROLL_STATE_IDLE) }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) {
        val adapter = activity.findViewById<ViewPager2>(R.id.mediaViewPager).adapter as MediaPreviewAdapter
        // Throws if the adapter has no media at this position.
        activity.currentMedia = adapter.getMedia(position)!!
        // Microseconds to milliseconds: 1_700_000_000_000_000 becomes 1_700_000_000_000.
        val currentLocalTimeMillis = activity.currentMedia.localTimeMicros / 1000L
        // The short pattern is only kept for dates of the current year
        val defaultFormat = "yyyy/M/d"
        var dateFormat = "M月d日"
        if (defaultFormat == dateFormat) {
            val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val date = calendarOf("UTC", now, currentLocalTimeMillis)
            if (now.get(Calendar.YEAR) != date.get(Calendar.YEAR)) {
                dateFormat = "yyyy年M月d日"
            }
        } else {
            dateFormat = defaultFormat
        }
        val shouldFormat = if (dateFormat.isEmpty()) defaultFormat else dateFormat
        val format = SimpleDateFormat(shouldFormat, Locale.getDefault())
        val formatedDate = formatCurrentLocal("UTC", format, currentLocalTimeMillis, "format.format(localMillis)")
        // Comparing with the previous text makes the buzz fire only when paging reaches another
        // date, not between items of the same date.
        if (activity.dateText != formatedDate) {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A 30 ms one-shot at amplitude 1, the weakest non-zero level; older APIs accept
                // only a duration.
                vibrator.vibrate(VibrationEffect.createOneShot(30L, 1))
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(30L)
            }
        }
        activity.dateText = formatedDate
        activity.currentIndex = position
        activity.updateMediaInfo(activity.currentMedia, activity.currentChild)
    }
}
