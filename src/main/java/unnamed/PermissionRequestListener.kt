package unnamed

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

/**
 * The storage permission answer for an upload started on the home tab: granted opens the phone's
 * album to pick media (LocalAlbumActivity, by class name); refused after the
 * system asked either asks again while Android still offers it, or explains how to allow it.
 */
class PermissionRequestListener(
    private val hadAllPermissions: Boolean,
    private val fragment: Fragment,
    private val permissions: Array<String>,
    private val shouldShowRationale: Boolean,
    private val activity: Activity
) : PermissionRequester.Callback() {
    override fun onGranted() {
        fragment.startActivity(Intent().setClassName(activity, "com.netease.boo.ui.LocalAlbumActivity"))
    }

    override fun onDenied() = Unit

    override fun onDeniedPermissions(denied: ArrayList<String>) {
        if (!hadAllPermissions && shouldShowRationale) {
            ActivityCompat.requestPermissions(activity, permissions, 0)
        } else {
            UploadFailureRecoverDialog().show(fragment.parentFragmentManager, null)
        }
    }
}
