/*
 * Click handler that requests storage read permission, plus media location on Android 10 and
 * later, before the avatar flow goes on. It first records whether all permissions are granted and
 * whether any needs a rationale, and passes both to AvatarPermissionCallback3. If a permission is
 * missing and the rationale text is not empty, a non-cancelable dialog asks first; otherwise the
 * request goes straight to PermissionRequestFragment.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.netease.boo.ui.EditChildInfoActivity;
import com.netease.qin.R;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class StoragePermissionListener extends Lambda implements Function1 {
    public final EditChildInfoActivity activity;

    public StoragePermissionListener(EditChildInfoActivity editChildInfoActivity) {
        super(1);
        this.activity = editChildInfoActivity;
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        EditChildInfoActivity editChildInfoActivity = this.activity;
        Objects.requireNonNull(editChildInfoActivity);
        // ACCESS_MEDIA_LOCATION exists from API 29 (Q), so older devices ask for read access only.
        String[] strArr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        // Stops at the first permission not granted.
        boolean allGranted = true;
        for (String permission : strArr) {
            if (!editChildInfoActivity.hasPermission(permission)) {
                allGranted = false;
                break;
            }
        }
        // True if any permission asks for a rationale.
        boolean showRationale = false;
        for (String permission : strArr) {
            if (editChildInfoActivity.shouldShowRequestPermissionRationale(permission)) {
                showRationale = true;
                break;
            }
        }
        String string = this.activity.getString(R.string.permission_storage_desc);
        String string2 = this.activity.getString(R.string.confirm);
        String string3 = this.activity.getString(R.string.cancel);
        // The callback gets a snapshot of both flags, taken before any request is made.
        AvatarPermissionCallback3 avatarPermissionCallback3 = new AvatarPermissionCallback3(allGranted, this.activity, editChildInfoActivity, showRationale);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.permission_storage_desc)");
        Intrinsics.checkNotNullParameter(editChildInfoActivity, "activity");
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        Intrinsics.checkNotNullParameter(avatarPermissionCallback3, "listener");
        Intrinsics.checkNotNullParameter(string, "requestRationale");
        boolean needsRequest;
        // Recomputed with checkPermission, where 0 means granted. needsRequest is true as soon as
        // one permission is not granted.
        int length = strArr.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                needsRequest = false;
                break;
            }
            String str = strArr[i];
            i++;
            if (PermissionRequester.checkPermission(editChildInfoActivity, str) != 0) {
                needsRequest = true;
                break;
            }
        }
        // For example, on API 28 with read access denied: one permission, needsRequest is true and
        // the text is non-empty, so the dialog shows. When everything is granted, the else branch
        // still calls requestPermissions.
        if ((string.length() > 0) && needsRequest) {
            MessageDialog messageDialog = new MessageDialog(editChildInfoActivity, string);
            PermissionRequester.RationaleCancelListener cancelListener = new PermissionRequester.RationaleCancelListener(avatarPermissionCallback3);
            messageDialog.negativeText = string3;
            messageDialog.negativeCallback = cancelListener;
            // Confirm requests the same permissions with the same callback. Cancel reports to the
            // callback through RationaleCancelListener.
            PermissionRequester.RationaleConfirmListener confirmListener = new PermissionRequester.RationaleConfirmListener(editChildInfoActivity, strArr, avatarPermissionCallback3);
            messageDialog.positiveText = string2;
            messageDialog.positiveCallback = confirmListener;
            messageDialog.cancelable = false;
            messageDialog.show();
        } else {
            PermissionRequestFragment.requestPermissions(editChildInfoActivity, strArr, avatarPermissionCallback3);
        }
        return Unit.INSTANCE;
    }
}
