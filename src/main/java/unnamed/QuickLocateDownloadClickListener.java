/*
 * Click handler for downloading the media selected on a QuickLocateResultActivity. A child that is
 * not VIP is offered an upgrade dialog, and a VIP child with more than 100 selected items gets a
 * toast. Otherwise the download dialog opens directly on Android Q and later. Older versions go
 * through the write-storage permission flow, showing a rationale dialog when needed, with
 * QuickLocatePermissionCallback built to receive the outcome. If currentChild is not set, the
 * handler throws.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.netease.boo.model.Child;
import com.netease.boo.ui.quickLocate.QuickLocateResultActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.content.pm.PackageManager;

public final class QuickLocateDownloadClickListener extends kotlin.jvm.internal.Lambda implements Function1 {

    public final QuickLocateResultActivity activity;

    public QuickLocateDownloadClickListener(QuickLocateResultActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
        // A null currentChild skips everything and reaches
        // throwUninitializedPropertyAccessException below. The trailing throw null is never
        // reached.
        Child currentChild = this.activity.currentChild;
        if (currentChild != null) {
            if (currentChild.isVip()) {
                // The check is strictly greater, so exactly 100 items still download, while 101
                // only show the toast.
                if (this.activity.selectedMedia.size() > 100) {
                    ViewUtils.showToast(activity, "最多下载100个");
                } else {
                    QuickLocateResultActivity quickLocateResultActivity = QuickLocateDownloadClickListener.this.activity;
                    // On Android Q and later, no storage permission is asked for before the
                    // download dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        quickLocateResultActivity.showDownloadDialog(quickLocateResultActivity.selectedMedia);
                    } else {
                        // Both values are read before any request and fixed into the callback, so
                        // it sees the state from before this click's dialog.
                        boolean isGranted = quickLocateResultActivity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
                        boolean shouldShowRequestPermissionRationale = quickLocateResultActivity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                        String rationale = quickLocateResultActivity.getString(com.netease.qin.R.string.permission_download_desc);
                        String confirmText = quickLocateResultActivity.getString(com.netease.qin.R.string.confirm);
                        String cancelText = quickLocateResultActivity.getString(com.netease.qin.R.string.cancel);
                        QuickLocatePermissionCallback callback = new QuickLocatePermissionCallback(isGranted, quickLocateResultActivity, shouldShowRequestPermissionRationale);
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rationale, "getString(R.string.permission_download_desc)");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(quickLocateResultActivity, "activity");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissions, "permissions");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "listener");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rationale, "requestRationale");
                        boolean anyDenied = false;
                        // checkPermission returns nonzero for a missing permission, so one missing
                        // permission is enough to set anyDenied.
                        for (String permission : permissions) {
                            if (PermissionRequester.checkPermission(quickLocateResultActivity, permission) != 0) {
                                anyDenied = true;
                                break;
                            }
                        }
                        // The rationale dialog appears only when its text is non-empty and some
                        // permission is missing. Otherwise the request goes straight to
                        // PermissionRequestFragment.
                        if (rationale.length() > 0 && anyDenied) {
                            // Explain why the permission is needed before requesting it
                            MessageDialog dialog = new MessageDialog(quickLocateResultActivity, rationale);
                            PermissionRequester.RationaleCancelListener denyClickListener = new PermissionRequester.RationaleCancelListener(callback);
                            dialog.negativeText = cancelText;
                            dialog.negativeCallback = denyClickListener;
                            PermissionRequester.RationaleConfirmListener requestClickListener = new PermissionRequester.RationaleConfirmListener(quickLocateResultActivity, permissions, callback);
                            dialog.positiveText = confirmText;
                            dialog.positiveCallback = requestClickListener;
                            // Not cancelable, so the dialog closes only through its confirm or
                            // cancel button, both built with the same callback.
                            dialog.cancelable = false;
                            dialog.show();
                        } else {
                            PermissionRequestFragment.requestPermissions(quickLocateResultActivity, permissions, callback);
                        }
                    }
                }
            } else {
                // Non-VIP child: the upgrade dialog's button is wired to an UpgradeVipListener for
                // this activity.
                UpgradeVipDialog upgradeVipDialog = new UpgradeVipDialog();
                UpgradeVipListener upgradeVipListener = new UpgradeVipListener(this.activity);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(upgradeVipListener, "upgradeVipListener");
                upgradeVipDialog.onUpgradeClick = upgradeVipListener;
                upgradeVipDialog.show(QuickLocateDownloadClickListener.this.activity.getSupportFragmentManager(), UpgradeVipDialog.class.getSimpleName());
            }
            return Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("currentChild");
        throw null;
    }
}
