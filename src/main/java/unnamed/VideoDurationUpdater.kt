/*
 * Shows a video's duration on a selector item, reading it from the local repository cache whenever
 * the media model reports zero, then fading in the time label and setting its formatted text.
 */
package unnamed

import android.net.Uri
import com.netease.boo.model.Media

class VideoDurationUpdater(private val media: Media, private val viewHolder: MediaSelectorViewHolder, private val timeBinding: MediaSelectorBinding) {
    suspend fun updateDuration() {
        var videoDurationMillis = media.videoDurationMillis
        // Zero marks an unknown duration; the view's context and the parsed media URI are used for
        // the lookup.
        if (videoDurationMillis == 0L) {
            val context = viewHolder.viewBinding.root.context
            val uri = Uri.parse(media.uri)
            val localMediaRepository = LocalMediaRepository
            val cache = localMediaRepository.getVideoDurationCache(context, uri)
            videoDurationMillis = cache
        }
        fadeInWithDefaults(timeBinding.videoTimeTextView, 0f, 1)
        timeBinding.videoTimeTextView.text = DurationFormatter.format(videoDurationMillis, isCompact = false)
    }
}
