/*
 * Permission callback that may open the avatar selector in USER mode for the fragment's
 * pendingCallback. A grant always launches it. Refusal and denial go through
 * launchAvatarSelectorIfAllowed, which launches only when skipRationale is false and the activity
 * reports no rationale to show.
 */
package unnamed;

import com.netease.boo.ui.AvatarSelectorActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarPermissionCallback extends PermissionRequester.Callback {
    /**
     * When false, onGranted shows a notice before launching.
     */
    public final boolean granted;
    public final LockCheckActivity activity;
    public final AvatarPickDialogFragment launchHolder;
    /**
     * When true, refusal or denial never opens the selector.
     */
    public final boolean skipRationale;

    public AvatarPermissionCallback(boolean z, AvatarPickDialogFragment avatarPickDialogFragment, LockCheckActivity lockCheckActivity, boolean z2) {
        this.granted = z;
        this.launchHolder = avatarPickDialogFragment;
        this.activity = lockCheckActivity;
        this.skipRationale = z2;
    }

    public final void launchAvatarSelectorIfAllowed() {
        Notifier.showNotice(false, 0);
        int compatState = PermissionCompat.state;
        boolean shouldShowRequestPermissionRationale = this.activity.shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
        // Either condition returns early, so the selector opens only when no rationale is due and
        // skipRationale is false.
        if (this.skipRationale || shouldShowRequestPermissionRationale) {
            return;
        }
        AvatarSelectorActivity.Launcher launcher = AvatarSelectorActivity.launcher;
        Launchable launchable = this.launchHolder.pendingCallback;
        if (launchable != null) {
            // The mask 12 marks the two trailing null arguments as defaulted, so launch uses its
            // own default values for them.
            AvatarSelectorActivity.Launcher.launch$default(launcher, launchable, AvatarSelectorActivity.LaunchMode.USER, null, null, 12);
        } else {
            // pendingCallback is lateinit, so if it was never assigned, this throws
            // UninitializedPropertyAccessException instead of launching.
            Intrinsics.throwUninitializedPropertyAccessException("launchable");
            throw null;
        }
    }

    @Override
    public void onGranted() {
        if (!this.granted) {
            Notifier.showNotice(true, 0);
        }
        AvatarSelectorActivity.Launcher launcher = AvatarSelectorActivity.launcher;
        Launchable launchable = this.launchHolder.pendingCallback;
        if (launchable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("launchable");
            throw null;
        }
        AvatarSelectorActivity.Launcher.launch$default(launcher, launchable, AvatarSelectorActivity.LaunchMode.USER, null, null, 12);
    }

    @Override
    public void onRefused() {
        launchAvatarSelectorIfAllowed();
    }

    @Override
    public void onDenied(ArrayList<String> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "denied");
        launchAvatarSelectorIfAllowed();
    }
}
