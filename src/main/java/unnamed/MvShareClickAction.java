/*
 * Handles a click on the MV preview's share control. It reports an analytics event on every click,
 * then, only when preview data is present, hides the share label and records in preferences that
 * share was clicked. On API levels below 24 it shows a long toast saying exporting is unsupported;
 * otherwise it starts an export under the storage permission.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.netease.boo.ui.mv.MVPreviewActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.widget.Toast;
import kotlin.jvm.internal.Intrinsics;

public final class MvShareClickAction extends Lambda implements Function1 {
    public final MVPreviewActivity activity;
    public final boolean enabled;

    public MvShareClickAction(boolean enabled, MVPreviewActivity activity) {
        super(1);
        this.enabled = enabled;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        // True only when enabled is set and the preference has not yet recorded a share click.
        boolean firstShareClick = enabled
                && !AppPreferences.INSTANCE.getClickToShareMV();
        // Reported before the preview-data check, so clicks made without data are still counted.
        new AnalyticsEvent3(firstShareClick, 4).report();
        MVPreviewActivity activity = this.activity;
        if (activity.previewData != null) {
            MvPreviewBinding viewBinding = activity.viewBinding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                throw null;
            }
            TextView textView = viewBinding.shareLabelTextView;
            Intrinsics.checkNotNullExpressionValue(textView, "viewBinding.shareLabelTextView");
            ViewExtensionsKt.setGone(textView);
            // Once this is stored, later clicks report firstShareClick as false even when enabled
            // is true.
            AppPreferences.INSTANCE.setClickToShareMV(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Activity a = this.activity;
                String string = a.getString(com.netease.qin.R.string.mv_preview_unsupported_exporting);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.mv_pr\u2026ew_unsupported_exporting)");
                ViewUtils.showToast(a, string, Toast.LENGTH_LONG);
            } else {
                // The export action receives the same enabled flag and activity.
                this.activity.runWithStoragePermission(new MvShareExportAction(enabled, this.activity));
            }
        }
        return Unit.INSTANCE;
    }
}
