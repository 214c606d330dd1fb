/*
 * Handles the result of a storage permission request for batch upload. On grant, it opens the
 * upload dialog with the media selected in the batch list. On denial, it records a failed
 * analytics event and may show an album-permission dialog.
 */
package unnamed

import android.Manifest
import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.boo.ui.batch.adapter.BatchMediaAdapter

class BatchPermissionCallback(private val showProgress: Boolean, private val activity: MainBatchActivity, private val suppressDialog: Boolean) : PermissionRequester.Callback() {
    override fun onGranted() {
        if (!showProgress) {
            AnalyticsBatchUploadEvent(true, 0).dispatchEvent()
        }
        activity.showUploadDialog((activity.viewBinding.batchMediaRecyclerView.adapter as BatchMediaAdapter).getMediaItems().filter { it.selected }.map { it.media })
    }

    override fun onDenied() {
        AnalyticsBatchUploadEvent(false, 0).dispatchEvent()
        // A false rationale here means the user has refused permanently, so the dialog shows only
        // then and only when it is not suppressed.
        val deniedForever = !activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (!suppressDialog && deniedForever) {
            val fragment = RequestAlbumPermissionDialog()
            fragment.show(activity.supportFragmentManager, RequestAlbumPermissionDialog::class.java.simpleName)
        }
    }

    override fun onDeniedPermissions(denied: ArrayList<String>) {
        AnalyticsBatchUploadEvent(false, 0).dispatchEvent()
    }
}
