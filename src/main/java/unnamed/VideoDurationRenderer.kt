/*
 * Shows a video's formatted duration in videoTimeTextView, taking it from the media record or,
 * when that is 0, from LocalMediaRepository's cached lookup by URI.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import com.netease.boo.model.Media
import com.netease.qin.R

suspend fun renderVideoDuration(media: Media, view: View) {
    val duration = if (media.videoDurationMillis != 0L) {
        media.videoDurationMillis
    } else {
        LocalMediaRepository.getVideoDurationCache(view.context, media.uri.toUri())
    }
    view.findViewById<TextView>(R.id.videoTimeTextView).fadeIn()
    view.findViewById<TextView>(R.id.videoTimeTextView).text = DurationFormatter.format(duration, false)
}
