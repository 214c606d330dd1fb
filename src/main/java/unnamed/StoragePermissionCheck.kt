/*
 * Shows the album permission dialog only when the check is not yet done and the system would not
 * show a rationale for write-storage access. The fragment's context, cast to FragmentActivity,
 * hosts the dialog.
 */
package unnamed

import android.Manifest
import androidx.fragment.app.FragmentActivity

internal class StoragePermissionCheck(
    private val fragment: BlessingPosterDialog,
    private val permissionCheckDone: Boolean
) : () -> Unit {
    override fun invoke() {
        val shouldShowRationale = fragment.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (!permissionCheckDone && !shouldShowRationale) {
            RequestAlbumPermissionDialog().show(
                (fragment.context as FragmentActivity).supportFragmentManager,
                RequestAlbumPermissionDialog::class.java.simpleName
            )
        }
    }
}
