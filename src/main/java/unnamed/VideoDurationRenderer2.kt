/*
 * Shows a media item's video duration in its time label, formatted, after starting the label's
 * fade-in.
 */
package unnamed

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.netease.boo.model.Media

class VideoDurationRenderer2(private val media: Media, private val view: View) {
    suspend fun render() {
        // A zero stored duration counts as unknown, so the value comes from the cache by URI.
        val duration = media.videoDurationMillis.takeIf { it != 0L } ?: LocalMediaRepository.getVideoDurationCache(
            view.context, Uri.parse(media.uri)
        )
        ViewUtils.fadeInWithDefaults(view.findViewById<TextView>(ViewIds.videoTimeTextView))
        (view.findViewById<TextView>(ViewIds.videoTimeTextView)).text = DurationFormatter.format(duration, false)
    }
}
