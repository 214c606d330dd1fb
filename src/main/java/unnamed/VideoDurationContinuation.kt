/*
 * Reads a video's duration through LocalMediaRepository, makes the holder's video time TextView
 * visible, and then sets its text to the duration formatted by DurationFormatter.
 */
package unnamed

import android.net.Uri
import android.widget.TextView

class VideoDurationContinuation(
    private val viewHolder: UploadMediaViewHolder,
    private val videoUri: Uri
) {
    suspend fun invokeSuspend() {
        val context = viewHolder.containerView.context
        val cache = LocalMediaRepository.getVideoDurationCache(context, videoUri)
        val textView = viewHolder.containerView.findViewById<TextView>(ProfileViewIds.videoTimeTextView)
        visible(textView)
        viewHolder.containerView.findViewById<TextView>(ProfileViewIds.videoTimeTextView).text = DurationFormatter.formatDuration(cache, false)
    }
}
