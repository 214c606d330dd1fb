/*
 * Reads a video's cached duration, then fades in the holder's duration label and fills it with the
 * formatted time.
 */
package unnamed

import android.net.Uri
import android.widget.TextView

private suspend fun UploadMoreMediaViewHolder.loadVideoDuration(uri: Uri) {
    val duration = LocalMediaRepository.instance.getVideoDurationCache(containerView.context, uri)
    containerView.findViewById<TextView>(R.id.videoTimeTextView).fadeIn()
    containerView.findViewById<TextView>(R.id.videoTimeTextView).text = DurationFormatter.toDurationString(duration, false)
}
