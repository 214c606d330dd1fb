package unnamed;

import android.os.Build;

import com.netease.boo.ui.CreateAlbumPickAvatarActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlbumPermissionClickHandler extends LambdaBase implements Function1 {
    public final CreateAlbumPickAvatarActivity activity;

    public AlbumPermissionClickHandler(CreateAlbumPickAvatarActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1) {
        CreateAlbumPickAvatarActivity activity = this.activity;
        int companionValue = CreateAlbumPickAvatarActivity.companionValue;
        String[] permissions;
        // From API 29, media location access is requested along with read storage.
        if (Build.VERSION.SDK_INT >= 29) {
            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION"};
        } else {
            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }

        // True only when every permission in the array is already held.
        boolean allGranted = true;
        for (String permission : permissions) {
            if (!activity.hasPermission(permission)) {
                allGranted = false;
                break;
            }
        }

        // True if the system would show a rationale for at least one permission.
        boolean showRationale = false;
        for (String permission : permissions) {
            int flag = ActivityHelper.flag;
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                showRationale = true;
                break;
            }
        }

        String rationale = activity.getString(com.netease.qin.R.string.permission_storage_desc);
        String confirmText = activity.getString(com.netease.qin.R.string.confirm);
        String cancelText = activity.getString(com.netease.qin.R.string.cancel);
        RationaleListener listener = new RationaleListener(allGranted, activity, activity, showRationale);

        // Checked again via checkSelfPermission; any result other than 0 (PERMISSION_GRANTED)
        // counts as denied.
        boolean anyDenied = false;
        for (String permission : permissions) {
            if (ContextHelper.checkSelfPermission(activity, permission) != 0) {
                anyDenied = true;
                break;
            }
        }

        // The explanation dialog appears only when its text is non-empty and a permission is still
        // missing. It cannot be dismissed without choosing.
        if (rationale.length() > 0 && anyDenied) {
            MessageDialog dialog = new MessageDialog(activity, rationale);
            RationaleCancelListener cancelListener = new RationaleCancelListener(listener);
            dialog.negativeText = cancelText;
            dialog.negativeCallback = cancelListener;
            RationaleConfirmListener confirmListener = new RationaleConfirmListener(activity, permissions, listener);
            dialog.positiveText = confirmText;
            dialog.positiveCallback = confirmListener;
            dialog.cancelable = false;
            dialog.show();
        } else {
            // Otherwise the permissions are requested directly, and results go to the same
            // listener.
            PermissionRequestFragment companion = PermissionRequestFragment.companion;
            PermissionRequestFragment.requestPermissions(activity, permissions, listener);
        }
        return Unit.INSTANCE;
    }
}
