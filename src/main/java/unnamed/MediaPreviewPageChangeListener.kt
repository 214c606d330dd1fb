/*
 * Keeps the media preview screen in step with its pager. While a swipe is in progress, every
 * sensor listener is told the view is moving. When a page is selected, its media becomes current
 * and its UTC date is formatted. The device vibrates briefly if that date text differs from the
 * previous page's. Then the index and info panel are updated, and upload progress is passed on
 * when the screen has a source page.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.viewpager2.widget.ViewPager2
import com.netease.boo.ui.MediaPreviewActivity
import com.netease.qin.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class MediaPreviewPageChangeListener(private val activity: MediaPreviewActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {
        activity.sensorListeners.forEach {
            // The listener gets true while dragging or settling and false once the pager is idle.
            it.onVisibilityChanged(state != ViewPager2.SCROLL_STATE_IDLE)
        }
    }

    override fun onPageSelected(position: Int) {
        val pager = activity.findViewById<ViewPager2>(R.id.mediaViewPager)
        val adapter = pager.adapter as ChildMediaPagerAdapter
        // A selected position with no media throws here.
        val media = adapter.getMedia(position)!!
        activity.currentMedia = media

        // 日期变化时震动提示
        val localMillis = activity.currentMedia.localTimeMicros / 1000
        val timeZone = "UTC"
        val defaultFormat = "yyyy/M/d"
        var format = "M月d日"
        if (defaultFormat == format) {
            val now = Calendar.getInstance(TimeZone.getTimeZone(timeZone))
            val calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone)).apply { timeInMillis = localMillis }
            if (now.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
                format = "yyyy年M月d日"
            }
        } else {
            format = defaultFormat
        }
        val pattern = if (format.isEmpty()) defaultFormat else format
        val localDateFormat =
            SimpleDateFormat(pattern, Locale.getDefault()).apply { this.timeZone = TimeZone.getTimeZone(timeZone) }.format(localMillis)
        // It vibrates only when the formatted date differs from the stored dateText, so swiping
        // between items on the same UTC day stays silent.
        if (activity.dateText != localDateFormat) {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // On API 26 and above it plays a 30 ms one-shot at amplitude 1, the lowest non-zero
            // level. Older versions use vibrate(30).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        30,
                        1,
                    ),
                )
            } else {
                vibrator.vibrate(30)
            }
        }
        // The date is stored after the comparison so the next page is compared with this one.
        activity.dateText = localDateFormat

        activity.mediaIndex = position
        activity.bindMediaInfo(activity.currentMedia, activity.currentChild)

        // 传递上传进度
        val fromPageType = activity.fromPage
        val currentMedia = activity.currentMedia
        // Progress is forwarded only when fromPage is set. It is keyed by the media's local time
        // and hash, with the page type passed as this.
        fromPageType?.run {
            UploadProgressRegistry.updateProgress(currentMedia.localTimeMicros, currentMedia.mediaHash, this)
        }
    }
}
