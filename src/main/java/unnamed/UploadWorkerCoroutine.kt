/*
 * Runs an endless loop that takes upload requests from a channel and uploads only those whose id
 * matches the repository's current task id. Before each upload it restarts the repository job if
 * there is none and posts a running event on the main context. A network probe runs alongside each
 * upload.
 */
package unnamed

import com.netease.boo.core.Application
import com.netease.boo.model.UploadMedia
import com.netease.boo.repository.UploadRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.uploadWorker(channel:Channel<Pair<String,UploadMedia>>) {
    val context = Application.instance
    val array = ByteArray(64 * 1024)

    while (true) {
        var (mediaCurrentId, media) = channel.receive()
        UploadRepository.currentBatchId = media.uid
        // Requests for any other task id are received and dropped, but currentBatchId is still
        // updated.
        if (mediaCurrentId == UploadRepository.currentTaskId) {
            if (UploadRepository.job == null) {
                UploadRepository.restart()
            }
            val ids = media.childIds
            coroutineScope {
                withMainContext { UploadRepository.uploadEvents.post(UploadRunningEvent(ids, media)) }
            }
            // Probes the network while the media is being uploaded
            val uploadNetworkTester = launch {
                UploadRepository.probeNetwork(null, 1000L, 300L)
            }
            UploadRepository.uploadMedia(
                context,
                mediaCurrentId,
                media,
                this
            )
            // Cancelling here ties the probe's lifetime to the uploadMedia call.
            uploadNetworkTester.cancel()
        }
    }
}
