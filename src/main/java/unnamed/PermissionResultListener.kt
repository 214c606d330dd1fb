package unnamed

import com.netease.boo.ui.AvatarSelectorActivity

/**
 * The storage permission's outcome on the user's avatar screen (`UserPickAvatarActivity`), as
 * `AvatarPermissionCallback` does for the avatar sheet: granted opens the avatar picker for the
 * user; refused still opens it when the system no longer asks, so the picker shows how to allow
 * access.
 */
class PermissionResultListener(
    private val granted: Boolean,
    private val launchable: Launchable,
    private val activity: LockCheckActivity,
    private val skipRationale: Boolean
) : PermissionRequester.Callback() {
    override fun onGranted() {
        if (!granted) Notifier.showNotice(true, 0)
        AvatarSelectorActivity.launch(launchable, AvatarSelectorActivity.LaunchMode.USER)
    }

    override fun onDenied() = launchAvatarSelector()

    override fun onDeniedPermissions(denied: ArrayList<String>) = launchAvatarSelector()

    private fun launchAvatarSelector() {
        Notifier.showNotice(false, 0)
        if (!skipRationale && !activity.shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            AvatarSelectorActivity.launch(launchable, AvatarSelectorActivity.LaunchMode.USER)
        }
    }
}
