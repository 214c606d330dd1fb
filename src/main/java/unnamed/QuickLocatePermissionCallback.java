/*
 * Handles the storage permission result for downloading from the quick-locate result screen. A
 * grant records a success event (skipped when isFromCamera is set) and opens the download dialog
 * for the selected media. A denial records a failure event, and shows the album permission dialog
 * when the system gives no rationale and skipRationale is false.
 */
package unnamed;

import com.netease.boo.ui.quickLocate.QuickLocateResultActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

// 快速定位，下载生日照权限申请回调
public final class QuickLocatePermissionCallback extends PermissionRequester.Callback {

    public final boolean isFromCamera;
    public final QuickLocateResultActivity activity;
    public final boolean skipRationale;

    @Override
    public void onGranted() {
        if (!this.isFromCamera) {
            new AnalyticsEvent4(true, 0).track();
        }
        this.activity.showDownloadDialog(this.activity.selectedMedia);
    }

    @Override
    public void onDenied() {
        new AnalyticsEvent4(false, 0).track();
        // The rationale flag is read at denial time, so it reflects the state after this request.
        boolean shouldShow = this.activity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
        // Either a rationale from the system or skipRationale set means no dialog is shown.
        if (!this.skipRationale && !shouldShow) {
            RequestAlbumPermissionDialog dialog = new RequestAlbumPermissionDialog();
            dialog.show(this.activity.getSupportFragmentManager(), RequestAlbumPermissionDialog.class.getSimpleName());
        }
    }

    public QuickLocatePermissionCallback(boolean z, QuickLocateResultActivity quickLocateResultActivity, boolean z2) {
        this.isFromCamera = z;
        this.activity = quickLocateResultActivity;
        this.skipRationale = z2;
    }

    @Override
    public void onDeniedPermissions(ArrayList<String> arrayList) {
        // Only records the failure event; the denied list is not used.
        Intrinsics.checkNotNullParameter(arrayList, "denied");
        new AnalyticsEvent4(false, 0).track();
    }
}
