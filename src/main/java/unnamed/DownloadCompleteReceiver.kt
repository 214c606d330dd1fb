package unnamed

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.netease.qin.R

/**
 * The system DownloadManager's DOWNLOAD_COMPLETE, as the preview screens register it: a download
 * that DownloadRepository started leaves its list and, when it succeeded, is confirmed.
 */
class DownloadCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        synchronized(DownloadRepository) { DownloadRepository.downloadMedia.remove(id) } ?: return
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val succeeded = manager.query(DownloadManager.Query().setFilterById(id))?.use {
            it.moveToFirst() && it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
        } ?: false
        if (succeeded) ViewUtils.showToast(context, context.getString(R.string.main_media_preview_download_done))
    }
}
