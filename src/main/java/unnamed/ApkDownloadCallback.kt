package unnamed

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.netease.boo.network.api.LatestAppResp
import com.netease.qin.R
import java.io.File

/**
 * Shows an update's download in its dialog: the progress while it comes in; when it is complete
 * the file is kept as the pending update and the update button, enabled again, hands it to the
 * installer; when it fails the dialog is back where it was, so the user can try again.
 */
class ApkDownloadCallback(
    private val progressBar: ProgressBar,
    private val contentTextView: TextView,
    private val context: Context,
    private val positiveButton: Button,
    private val latestApp: LatestAppResp
) : AppVersion.DownloadListener2 {

    override fun onProgress(progress: Int, total: Int?) {
        if (total != null && total > 0) {
            progressBar.progress = (progress.toLong() * progressBar.max / total).toInt()
        }
    }

    override fun onDownloaded(file: File) {
        AppVersion.pendingFile = file
        AppVersion.pendingCode = latestApp.latestVersionCode
        progressBar.visibility = View.GONE
        contentTextView.text = latestApp.releaseNotes
        positiveButton.isEnabled = true
        positiveButton.performClick()
    }

    override fun onFailed() {
        progressBar.visibility = View.GONE
        contentTextView.text = latestApp.releaseNotes
        positiveButton.text = context.getString(R.string.app_update_dialog_positive_update)
        positiveButton.isEnabled = true
    }
}
