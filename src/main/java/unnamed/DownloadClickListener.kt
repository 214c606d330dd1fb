/*
 * Handles the download action of the batch screen's popup menu. A non-VIP child gets an upgrade
 * dialog. For a VIP child below Android Q, the write-storage permission goes through a rationale
 * dialog or a direct request, and BatchPermissionCallback receives the outcome. From Q on, the
 * selected items are passed straight to showUploadDialog. The popup window is dismissed on every
 * path.
 */
package unnamed

import com.netease.boo.ui.batch.adapter.BatchMediaAdapter

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.PopupWindow
import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.qin.R
import kotlin.jvm.internal.Lambda

class DownloadClickListener(val activity: MainBatchActivity, val window: PopupWindow) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        if (activity.currentChild.isVip) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // The grant state and the rationale flag are captured before any request is made.
                // Both are passed to BatchPermissionCallback along with the activity.
                val hasPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                val userOncePermission = activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                val permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                val desc = activity.getString(R.string.permission_download_desc)
                val positive = activity.getString(R.string.confirm)
                val negative = activity.getString(R.string.cancel)
                val function = BatchPermissionCallback(hasPermission, activity, userOncePermission)
                val needRequest = permission.any { PermissionRequester.checkPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
                // The rationale dialog appears only when its text is non-empty and at least one
                // permission is still not granted. Otherwise the request fragment is called
                // directly, even when the permission is already held.
                if (desc.isNotEmpty() && needRequest) {
                    MessageDialog(activity, desc).also {
                        it.negativeText = negative
                        it.negativeCallback = PermissionRequester.RationaleCancelListener(function)
                        it.positiveText = positive
                        it.positiveCallback = PermissionRequester.RationaleConfirmListener(activity, permission, function)
                        it.cancelable = false
                    }.show()
                } else {
                    PermissionRequestFragment.requestPermissions(activity, permission, function)
                }
            } else {
                // Only items flagged selected in the batch adapter are passed on, unwrapped to
                // their media objects. An empty selection yields an empty list.
                val medias = (activity.viewBinding.batchMediaRecyclerView.adapter as BatchMediaAdapter).getMediaItems().filter { it.selected }.map {
                    it.media
                }
                activity.showUploadDialog(medias)
            }
        } else {
            UpgradeVipDialog().apply {
                onUpgradeClick = UpgradeVipListener(this@DownloadClickListener.activity)
            }.show(activity.supportFragmentManager, UpgradeVipDialog::class.java.simpleName)
        }
        window.dismiss()
    }
}
