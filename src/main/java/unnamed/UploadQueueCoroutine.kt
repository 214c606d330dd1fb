package unnamed

import android.widget.TextView
import com.netease.boo.repository.UploadRepository
import com.netease.boo.ui.UploadQueueActivity
import com.netease.qin.R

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
