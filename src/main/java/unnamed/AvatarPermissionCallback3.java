/*
 * Permission callback for picking a child avatar from EditChildInfoActivity. On a grant it shows a
 * notice, unless the grant came from settings, and opens AvatarSelectorActivity in CHILD mode with
 * 161 as the last argument. Both denial callbacks share launchAvatarSelector, which shows a notice
 * with false and may open the selector with null in that position.
 */
package unnamed;

import com.netease.boo.ui.AvatarSelectorActivity;
import com.netease.boo.ui.EditChildInfoActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarPermissionCallback3 extends PermissionRequester.Callback {
    public final boolean fromSettings;
    public final EditChildInfoActivity activity;
    public final LockCheckActivity permissionActivity;
    public final boolean skipRationale;

    public AvatarPermissionCallback3(boolean fromSettings, EditChildInfoActivity editChildInfoActivity, LockCheckActivity lockCheckActivity, boolean skipRationale) {
        this.fromSettings = fromSettings;
        this.activity = editChildInfoActivity;
        this.permissionActivity = lockCheckActivity;
        this.skipRationale = skipRationale;
    }

    public final void launchAvatarSelector() {
        Notifier.showNotice(false, 0);
        // The selector opens only when the activity reports that no rationale is due for
        // READ_EXTERNAL_STORAGE and skipRationale is false. Otherwise nothing is launched after
        // the notice.
        if (!this.permissionActivity.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE") && !this.skipRationale) {
            EditChildInfoActivity editChildInfoActivity = this.activity;
            // The child id comes from the activity's delegated property and is cast to String.
            AvatarSelectorActivity.Launcher.launch(editChildInfoActivity, AvatarSelectorActivity.LaunchMode.CHILD, (String) editChildInfoActivity.childId$delegate.getValue(), null);
        }
    }

    @Override
    public void onDeniedPermissions(ArrayList<String> denied) {
        // The denied list is only null-checked; its contents do not affect the outcome.
        Intrinsics.checkNotNullParameter(denied, "denied");
        launchAvatarSelector();
    }

    @Override
    public void onGranted() {
        if (!this.fromSettings) {
            Notifier.showNotice(true, 0);
        }
        EditChildInfoActivity editChildInfoActivity = this.activity;
        AvatarSelectorActivity.Launcher.launch(editChildInfoActivity, AvatarSelectorActivity.LaunchMode.CHILD, (String) editChildInfoActivity.childId$delegate.getValue(), 161);
    }

    @Override
    public void onDenied() {
        launchAvatarSelector();
    }
}
