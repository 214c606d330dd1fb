/*
 * Click handler that records a tracking event and then asks for storage read access, adding media
 * location access on Android Q and later. It first works out whether every permission is already
 * granted and whether any calls for a rationale, and passes both flags to a
 * PermissionRationaleListener. If some permission is still denied and the rationale text is
 * non-empty, it shows a MessageDialog whose confirm and cancel buttons get listeners wrapping that
 * rationale listener. Otherwise it passes the permissions and listener straight to
 * PermissionRequestFragment.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.netease.boo.network.response.ChildPubIdInfo;
import com.netease.boo.ui.joinAlbum.ChangeUserPickAvatarActivity;
import com.netease.qin.R;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class StoragePermissionClick extends Lambda implements Function1 {
    public final ChangeUserPickAvatarActivity activity;

    public StoragePermissionClick(ChangeUserPickAvatarActivity changeUserPickAvatarActivity) {
        super(1);
        this.activity = changeUserPickAvatarActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        new TrackingEvent("code", 9).dispatch();
        ChangeUserPickAvatarActivity changeUserPickAvatarActivity = this.activity;
        ChildPubIdInfo childPubIdInfo = ChangeUserPickAvatarActivity.cachedPubIdInfo;
        Objects.requireNonNull(changeUserPickAvatarActivity);
        // Before Q only READ_EXTERNAL_STORAGE is needed. From Q, ACCESS_MEDIA_LOCATION is added,
        // so the array has one or two entries.
        String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION"};
        int length = permissions.length;
        int i = 0;
        boolean allGranted = true;
        // allGranted stays true only if hasPermission succeeds for every entry, and the loop stops
        // at the first one missing.
        while (true) {
            if (i >= length) {
                break;
            } else if (!changeUserPickAvatarActivity.hasPermission(permissions[i])) {
                allGranted = false;
                break;
            } else {
                i++;
            }
        }
        int length2 = permissions.length;
        int i2 = 0;
        boolean showRationale = false;
        // showRationale becomes true as soon as the system suggests a rationale for any one of the
        // permissions.
        while (true) {
            if (i2 >= length2) {
                break;
            }
            if (changeUserPickAvatarActivity.shouldShowRequestPermissionRationale(permissions[i2])) {
                showRationale = true;
                break;
            }
            i2++;
        }
        PermissionRationaleListener permissionRationaleListener = new PermissionRationaleListener(allGranted, changeUserPickAvatarActivity, showRationale);
        String rationale = changeUserPickAvatarActivity.getString(R.string.permission_storage_desc);
        Intrinsics.checkNotNullExpressionValue(rationale, "getString(R.string.permission_storage_desc)");
        String confirmText = changeUserPickAvatarActivity.getString(R.string.confirm);
        String cancelText = changeUserPickAvatarActivity.getString(R.string.cancel);
        Intrinsics.checkNotNullParameter(changeUserPickAvatarActivity, "activity");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(permissionRationaleListener, "listener");
        Intrinsics.checkNotNullParameter(rationale, "requestRationale");
        int length3 = permissions.length;
        int i3 = 0;
        boolean anyDenied;
        // anyDenied is set when checkPermission returns non-zero, meaning not granted, for some
        // entry. For example, storage granted but media location not granted on Q gives true.
        while (true) {
            if (i3 >= length3) {
                anyDenied = false;
                break;
            } else if (!(PermissionRequester.checkPermission(changeUserPickAvatarActivity, permissions[i3]) != 0)) {
                i3++;
            } else {
                anyDenied = true;
                break;
            }
        }
        // When everything is granted or the rationale is empty, no dialog is shown and the request
        // is made directly with the same listener.
        if (!(rationale.length() > 0) || !anyDenied) {
            PermissionRequestFragment.requestPermissions(changeUserPickAvatarActivity, permissions, permissionRationaleListener);
        } else {
            MessageDialog messageDialog = new MessageDialog(changeUserPickAvatarActivity, rationale);
            // Cancel hands control to a listener holding only the rationale listener. Confirm's
            // listener also holds the activity and permissions.
            PermissionRequester.RationaleCancelListener rationaleCancelListener = new PermissionRequester.RationaleCancelListener(permissionRationaleListener);
            messageDialog.negativeText = cancelText;
            messageDialog.negativeCallback = rationaleCancelListener;
            PermissionRequester.RationaleConfirmListener rationaleConfirmListener = new PermissionRequester.RationaleConfirmListener(changeUserPickAvatarActivity, permissions, permissionRationaleListener);
            messageDialog.positiveText = confirmText;
            messageDialog.positiveCallback = rationaleConfirmListener;
            messageDialog.cancelable = false;
            messageDialog.show();
        }
        return Unit.INSTANCE;
    }
}
