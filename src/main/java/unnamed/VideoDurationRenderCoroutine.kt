package unnamed

import androidx.core.net.toUri
import com.netease.boo.model.server.DelMedia

private suspend fun videoDurationRenderCoroutine(
    media: DelMedia,
    holder: MediaViewHolder,
    binding: MediaSelectorBinding
) {
    // Zero means the duration is unknown, so it is read through the cached lookup using the
    // holder's context.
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
    binding.videoDurationView.run {
        fadeInWithDefaults()
        text = TimeFormatter.formatDuration(duration, false)
    }
}
