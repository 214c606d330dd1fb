/*
 * Click callback on the avatar preview screen that asks for storage read permission, plus media
 * location access on API 29 and above. It first works out whether every permission is already held
 * and whether any needs a rationale, and packs both answers into a PermissionListener. It then
 * either requests the permissions directly or first shows a non-cancelable dialog with the storage
 * description. That dialog's confirm callback gets the activity, permissions and listener, and its
 * cancel callback gets the listener.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.netease.qin.R;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class StoragePermissionClickHandler extends Lambda implements Function1 {
    public final AvatarPreviewActivity activity;

    public StoragePermissionClickHandler(AvatarPreviewActivity avatarPreviewActivity) {
        super(1);
        this.activity = avatarPreviewActivity;
    }

    public Object invoke(Object obj) {
        String[] strArr;
        boolean z;
        boolean showRationale;
        boolean anyDenied;
        Intrinsics.checkNotNullParameter((View) obj, "it");
        AvatarPreviewActivity avatarPreviewActivity = this.activity;
        Objects.requireNonNull(avatarPreviewActivity);
        // ACCESS_MEDIA_LOCATION exists from API 29, so it is only asked for there.
        if (Build.VERSION.SDK_INT >= 29) {
            strArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION"};
        } else {
            strArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }
        int length = strArr.length;
        int i = 0;
        // z ends true only if every permission is held; the first missing one sets it false and
        // stops the loop.
        while (true) {
            z = true;
            if (i >= length) {
                break;
            } else if (!avatarPreviewActivity.hasPermission(strArr[i])) {
                z = false;
                break;
            } else {
                i++;
            }
        }
        int length2 = strArr.length;
        int i2 = 0;
        // showRationale becomes true at the first permission the system wants explained, and stays
        // false if there is none.
        while (true) {
            if (i2 >= length2) {
                showRationale = false;
                break;
            }
            String permission = strArr[i2];
            int mode = PermissionCompat.mode;
            if (avatarPreviewActivity.shouldShowRequestPermissionRationale(permission)) {
                showRationale = true;
                break;
            }
            i2++;
        }
        String string = avatarPreviewActivity.getString(R.string.permission_storage_desc);
        String confirmText = avatarPreviewActivity.getString(R.string.confirm);
        String cancelText = avatarPreviewActivity.getString(R.string.cancel);
        // The listener captures the grant and rationale state from before the request, not after
        // it.
        PermissionListener permissionListener = new PermissionListener(z, avatarPreviewActivity, showRationale);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.permission_storage_desc)");
        Intrinsics.checkNotNullParameter(avatarPreviewActivity, "activity");
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        Intrinsics.checkNotNullParameter(permissionListener, "listener");
        Intrinsics.checkNotNullParameter(string, "requestRationale");
        int length3 = strArr.length;
        int i3 = 0;
        while (true) {
            if (i3 >= length3) {
                anyDenied = false;
                break;
            } else if (SelfPermissions.check(avatarPreviewActivity, strArr[i3]) != 0) {
                anyDenied = true;
                break;
            } else {
                i3++;
            }
        }
        // The request goes straight out when the description is empty or nothing is denied; the
        // dialog appears only when both hold. For example, on API 30 with read storage granted but
        // media location not, anyDenied is true and the dialog shows.
        if (string.length() <= 0 || !anyDenied) {
            PermissionRequestFragment companion = PermissionRequestFragment.Companion;
            PermissionRequestFragment.requestPermissions(avatarPreviewActivity, strArr, permissionListener);
        } else {
            RationaleConfirmListener rationaleConfirmListener = new RationaleConfirmListener(avatarPreviewActivity, strArr, permissionListener);
            RationaleCancelListener rationaleCancelListener = new RationaleCancelListener(permissionListener);
            MessageDialog messageDialog = new MessageDialog(avatarPreviewActivity, string);
            messageDialog.negativeText = cancelText;
            messageDialog.negativeCallback = rationaleCancelListener;
            messageDialog.positiveText = confirmText;
            messageDialog.positiveCallback = rationaleConfirmListener;
            // Not cancelable, so the dialog can only be closed through one of its two buttons and
            // each way out reaches a callback.
            messageDialog.cancelable = false;
            messageDialog.show();
        }
        return Unit.INSTANCE;
    }
}
