package unnamed

import com.netease.boo.ui.AvatarSelectorActivity
import com.netease.boo.ui.joinAlbum.ChangeUserPickAvatarActivity

/**
 * The storage permission's outcome on the join screen's avatar step: granted opens the avatar
 * picker (its cropped bytes come back under 161); refused still opens it when the system no longer
 * asks, so the picker shows how to allow access, as AvatarPermissionCallback3 does for a child.
 */
class PermissionRationaleListener(
    private val fromSettings: Boolean,
    private val activity: ChangeUserPickAvatarActivity,
    private val skipRationale: Boolean
) : PermissionRequester.Callback() {
    override fun onGranted() {
        if (!fromSettings) Notifier.showNotice(true, 0)
        AvatarSelectorActivity.launch(activity, AvatarSelectorActivity.LaunchMode.RETURN_AVATAR_OF_CHILD, null, 161)
    }

    override fun onDenied() = launchAvatarSelector()

    override fun onDeniedPermissions(denied: ArrayList<String>) = launchAvatarSelector()

    private fun launchAvatarSelector() {
        Notifier.showNotice(false, 0)
        if (!activity.shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE) && !skipRationale) {
            AvatarSelectorActivity.launch(activity, AvatarSelectorActivity.LaunchMode.RETURN_AVATAR_OF_CHILD, null, null)
        }
    }
}
