/*
 * Shows a video's formatted duration in the item view's time label, fading the label in first.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import com.netease.boo.model.Media

private suspend fun renderVideoDurationCoroutine(media: Media, view: View) {
    var timeMillis = media.videoDurationMillis
    // Zero means the media carries no duration, so the cached value is looked up from the media's
    // URI.
    if (timeMillis == 0L) {
        timeMillis =
            LocalMediaRepository.instance.getVideoDurationCache(view.context, media.uri.toUri())
    }
    val textView = view.findViewById<TextView>(R.id.videoTimeTextView)
    textView.fadeInAndVisible()
    view.findViewById<TextView>(R.id.videoTimeTextView).text =
        DurationFormatter.format(timeMillis, false)
}
