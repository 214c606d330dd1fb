package unnamed

import android.widget.TextView
import com.netease.boo.repository.UploadRepository
import com.netease.boo.ui.UploadQueueActivity
import com.netease.qin.R
import android.view.View

internal suspend fun UploadQueueActivity.toggleAllStopped() {
    allStopped = !allStopped
    // Resuming hides the upload notice and then calls UploadRepository.resume(null).
    if (allStopped) {
        UploadRepository.pause()
    } else {
        findViewById<TextView>(R.id.uploadNoticeTextView).setGone()
        UploadRepository.resume(null)
    }
}

/** The switch of the queue screen, from its Java click action. */
fun launchToggleAllStopped(activity: UploadQueueActivity) = activity.launchMain { activity.toggleAllStopped() }

/** A paused row's resume icon: this upload waits again and the queue goes on from it. */
fun resumeQueueItem(holder: UploadQueueAdapter.UploadQueueViewHolder) =
    holder.coroutineScope.launchMain { UploadRepository.resume(holder.item.uploadMedia.mediaId) }

/** The cancel dialog's delete: the upload is dropped from the queue and its row deleted. */
fun cancelQueueItem(holder: UploadQueueAdapter.UploadQueueViewHolder) =
    holder.coroutineScope.launchMain { UploadRepository.cancel(holder.item.uploadMedia) }

/** A video row's duration, read from the phone. */
fun showVideoDuration(holder: UploadQueueAdapter.UploadQueueViewHolder, item: UploadQueueItem, view: View) =
    holder.coroutineScope.launchMain { MediaDurationCoroutine(holder, item, view)() }
