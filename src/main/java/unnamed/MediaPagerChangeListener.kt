/*
 * Reacts to paging in the media preview. Scroll state changes are forwarded to the activity's
 * sensor listeners, and selecting a page updates the activity's current media, date text, index
 * and header. A short vibration plays only when the new page's formatted date differs from the one
 * stored on the activity. onPageSelected expects a ChildMediaPagerAdapter with non-null media at
 * every selected position.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.viewpager2.widget.ViewPager2
import com.netease.boo.ui.TimeMediaPreviewActivity
import com.netease.qin.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class MediaPagerChangeListener(private val activity: TimeMediaPreviewActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        for (handler in activity.sensorListeners) {
            // Passes true while dragging or settling and false only once paging comes to rest.
            handler.onVisibilityChanged(state != ViewPager2.SCROLL_STATE_IDLE)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val adapter =
            (activity.findViewById<ViewPager2>(R.id.mediaViewPager).adapter as ChildMediaPagerAdapter)
        // The !! throws if the adapter has no media at the selected position.
        activity.currentMedia = adapter.getMedia(position)!!

        val localMillis = activity.currentMedia.localTimeMillis
        val postferOfSameYear = "M月d日"
        val nomralPostfer = "yyyy/M/d"
        var postfer = postferOfSameYear
        if (nomralPostfer == postferOfSameYear) {
            val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // Both calendars and the formatter use UTC, so localTimeMillis is read as wall-clock
            // fields with no device offset applied.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = localMillis }
            if (now.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
                postfer = "yyyy年M月d日"
            }
        } else {
            postfer = nomralPostfer
        }
        val pattern = postfer.ifEmpty { nomralPostfer }

        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        val formattedString = formatter.apply { timeZone = TimeZone.getTimeZone("UTC") }.format(localMillis)
        if (activity.formattedDate != formattedString) {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // createOneShot takes amplitude 1 to 255, so 1 is the weakest 30 ms pulse.
                vibrator.vibrate(VibrationEffect.createOneShot(30, 1))
            } else {
                @Suppress("DEPRECATION") vibrator.vibrate(30)
            }
        }
        activity.formattedDate = formattedString
        activity.currentIndex = position

        // Header receives the position, the total page count and the media time.
        activity.updateHeader(
            position,
            (activity.findViewById<ViewPager2>(R.id.mediaViewPager).adapter as ChildMediaPagerAdapter).itemCount,
            activity.currentMedia.localTimeMillis
        )
    }
}
