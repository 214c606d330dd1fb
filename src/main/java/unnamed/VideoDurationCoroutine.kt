/*
 * Fills a view's time label with a video's formatted duration. It takes the media's stored value
 * unless that is zero, and then falls back to the local repository's cached duration for the media
 * URI.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import com.netease.boo.model.Media
import com.netease.qin.R
import kotlinx.coroutines.CoroutineScope

class VideoDurationCoroutine(
    private val media: Media,
    private val view: View
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val duration = if (media.videoDurationMillis != 0L) media.videoDurationMillis else {
            LocalMediaRepository.getVideoDurationCache(view.context, media.uri.toUri())
        }

        view.findViewById<TextView>(R.id.videoTimeTextView).fadeIn()
        view.findViewById<TextView>(R.id.videoTimeTextView).text = DurationFormatter.format(duration, false)
    }
}
