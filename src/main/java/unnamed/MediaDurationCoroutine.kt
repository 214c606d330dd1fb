/*
 * Shows a video's duration on an upload-queue row by reading the cached duration for the item's
 * media URI with the holder's context, then fading in the label found under rootView and filling
 * it through DurationFormatter.
 */
package unnamed

import android.net.Uri
import android.view.View
import android.widget.TextView
import unnamed.DurationFormatter
import unnamed.LocalMediaRepository
import unnamed.UploadQueueAdapter
import unnamed.UploadQueueItem
import com.netease.qin.R
import unnamed.fadeIn

internal class MediaDurationCoroutine(private val viewHolder: UploadQueueAdapter.UploadQueueViewHolder, private val renderItem: UploadQueueItem, private val rootView: View) {

    suspend operator fun invoke() {
        val duration = LocalMediaRepository.getVideoDurationCache(viewHolder.itemView.context, Uri.parse(renderItem.uploadMedia.uri))
        rootView.findViewById<TextView>(R.id.videoDurationTextView).fadeIn()
        rootView.findViewById<TextView>(R.id.videoDurationTextView).text = DurationFormatter.format(duration, false)
    }
}
