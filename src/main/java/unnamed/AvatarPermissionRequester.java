/*
 * Click handler for the avatar picker that checks storage permission before picking goes on. It
 * sends a tracking event and picks the permission list by platform level. It records whether all
 * permissions are already granted and whether any needs a rationale, and passes both to a
 * PermissionResultListener. It then either shows a dialog explaining the need, whose buttons lead
 * to the listener or to the actual request, or calls PermissionRequester.requestPermissions
 * directly.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.netease.boo.ui.UserPickAvatarActivity;

import java.util.Objects;
import unnamed.PermissionRequester.RationaleCancelListener;
import unnamed.PermissionRequester.RationaleConfirmListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AvatarPermissionRequester extends Lambda<Unit> implements Function1<View, Unit> {
    public final UserPickAvatarActivity $it;

    public AvatarPermissionRequester(UserPickAvatarActivity userPickAvatarActivity) {
        super(1);
        this.$it = userPickAvatarActivity;
    }

    @Override
    public Unit invoke(View view) {
        boolean isAtLeastQ;
        boolean allGranted;
        Intrinsics.checkNotNullParameter(view, "it");
        new TrackingEvent("link", 9).dispatch();
        UserPickAvatarActivity userPickAvatarActivity = this.$it;
        int defaultFlags = UserPickAvatarActivity.NONE;
        Objects.requireNonNull(userPickAvatarActivity);
        int sdkInt = Build.VERSION.SDK_INT;
        String[] permissions = new String[1];
        boolean showRationale = true;
        // From Android 10 on, ACCESS_MEDIA_LOCATION is requested alongside storage read access, so
        // the list has two entries; earlier versions ask only for storage.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            isAtLeastQ = true;
        } else {
            isAtLeastQ = false;
        }
        if (isAtLeastQ) {
            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION"};
        } else {
            permissions[0] = "android.permission.READ_EXTERNAL_STORAGE";
        }
        int length = permissions.length;
        int grantIndex = 0;
        // allGranted becomes false at the first permission that hasPermission rejects; a fully
        // granted list runs to the end and sets it true.
        while (true) {
            if (grantIndex >= length) {
                allGranted = true;
                break;
            } else if (!userPickAvatarActivity.hasPermission(permissions[grantIndex])) {
                allGranted = false;
                break;
            } else {
                grantIndex++;
            }
        }
        int length2 = permissions.length;
        int rationaleIndex = 0;
        // showRationale stays true only if some permission calls for a rationale; the loop stops
        // at the first such one, and if none does, it is set false.
        while (true) {
            if (rationaleIndex >= length2) {
                showRationale = false;
                break;
            }
            if (userPickAvatarActivity.shouldShowRequestPermissionRationale(permissions[rationaleIndex])) {
                break;
            } else {
                rationaleIndex++;
            }
        }
        String rationale = userPickAvatarActivity.getString(com.netease.qin.R.string.permission_storage_desc);
        String confirmText = userPickAvatarActivity.getString(com.netease.qin.R.string.confirm);
        String cancelText = userPickAvatarActivity.getString(com.netease.qin.R.string.cancel);
        PermissionResultListener listener = new PermissionResultListener(allGranted, userPickAvatarActivity, userPickAvatarActivity, showRationale);
        Intrinsics.checkNotNullExpressionValue(rationale, "getString(R.string.permission_storage_desc)");
        Intrinsics.checkNotNullParameter(userPickAvatarActivity, "activity");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(rationale, "requestRationale");
        boolean needsRequest = false;
        int deniedIndex = 0;
        // needsRequest comes from a second pass through PermissionRequester.checkPermission, where
        // any result other than 0 counts as not granted.
        while (true) {
            if (deniedIndex >= permissions.length) {
                break;
            } else if (PermissionRequester.checkPermission(userPickAvatarActivity, permissions[deniedIndex]) != 0) {
                needsRequest = true;
                break;
            } else {
                deniedIndex++;
            }
        }
        // The dialog appears only with a non-empty rationale and at least one missing permission.
        // With everything granted, control goes straight to requestPermissions and the listener.
        if (rationale.length() > 0 && needsRequest) {
            MessageDialog messageDialog = new MessageDialog(userPickAvatarActivity, rationale);
            RationaleCancelListener cancelListener = new RationaleCancelListener(listener);
            messageDialog.negativeText = cancelText;
            messageDialog.negativeCallback = cancelListener;
            RationaleConfirmListener confirmListener = new RationaleConfirmListener(userPickAvatarActivity, permissions, listener);
            messageDialog.positiveText = confirmText;
            messageDialog.positiveCallback = confirmListener;
            messageDialog.cancelable = false;
            messageDialog.show();
        } else {
            PermissionRequester requester = PermissionRequester.INSTANCE;
            PermissionRequester.requestPermissions(userPickAvatarActivity, permissions, listener);
        }
        return Unit.INSTANCE;
    }
}
