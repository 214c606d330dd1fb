/*
 * Reads a video's duration, possibly from a cache, by suspending, then fades in the holder's time
 * label and sets it to the formatted duration.
 */
package unnamed

import android.net.Uri
import android.widget.TextView

class VideoDurationRender(val holder: LocalMediaViewHolder, val uri: Uri) {
    suspend fun run() {
        val duration = VideoUtil.getVideoDurationCache(holder.containerView.context, uri)
        (holder.containerView.findViewInContainer(ViewIds.videoTimeTextView) as TextView).fadeIn()
        (holder.containerView.findViewInContainer(ViewIds.videoTimeTextView) as TextView).text = TimeFormatter.format(duration, false)
    }
}
