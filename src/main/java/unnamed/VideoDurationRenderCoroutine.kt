/*
 * Launches a coroutine through launchMain that puts a deleted video's duration on its selector
 * cell with a fade-in. A stored duration of zero makes it look the duration up by the media's uri.
 */
@file:JvmName("VideoDurationRenderCoroutine")

package unnamed

import androidx.core.net.toUri
import com.netease.boo.model.server.DelMedia
import kotlinx.coroutines.CoroutineScope

/** Shows a deleted video's duration on its cell, on the holder's scope. */
fun renderVideoDuration(scope: CoroutineScope, media: DelMedia, holder: MediaViewHolder) = scope.launchMain {
    videoDurationRenderCoroutine(media, holder, holder.viewBinding)
}

private suspend fun videoDurationRenderCoroutine(
    media: DelMedia,
    holder: MediaViewHolder,
    binding: ItemMediaSelectorBinding
) {
    // Zero is treated as unknown, so the duration is fetched from the repository cache using the
    // cell's context.
    val duration = if (media.videoDurationMillis == 0L) {
        holder.viewBinding.root.context.run {
            LocalMediaRepository.getVideoDurationCache(
                this,
                media.uri.toUri()
            )
        }
    } else {
        media.videoDurationMillis
    }
    binding.videoTimeTextView.run {
        fadeIn()
        text = DurationFormatter.format(duration, false)
    }
}
