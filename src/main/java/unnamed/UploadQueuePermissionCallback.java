/*
 * Reacts to the outcome of a permission request on the upload queue screen. A grant does nothing,
 * while a plain denial and a denial listing specific permissions both show the same long toast
 * built from the denied-request string.
 */
package unnamed;

import android.app.Activity;

import com.netease.boo.ui.UploadQueueActivity;
import com.netease.qin.R;

import java.util.ArrayList;
import android.widget.Toast;
import kotlin.jvm.internal.Intrinsics;

public final class UploadQueuePermissionCallback extends PermissionRequester.Callback {
    public final UploadQueueActivity activity;

    public UploadQueuePermissionCallback(UploadQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
    }

    @Override
    public void onDenied() {
        Activity activity = this.activity;
        String string = activity.getString(R.string.upload_queue_permissionRequest_denied);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.uploa\u2026permissionRequest_denied)");
        ViewUtils.showToast(activity, string, Toast.LENGTH_LONG);
    }

    @Override
    public void onDeniedPermissions(ArrayList<String> denied) {
        // The denied permissions are checked for null but not otherwise used.
        Intrinsics.checkNotNullParameter(denied, "denied");
        Activity activity = this.activity;
        String string = activity.getString(R.string.upload_queue_permissionRequest_denied);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.uploa\u2026permissionRequest_denied)");
        ViewUtils.showToast(activity, string, Toast.LENGTH_LONG);
    }
}
