/*
 * Runnable that performs one of three UI actions on the captured preview activity, chosen by mode.
 * Mode 0 makes the status bar transparent, mode 1 fades in the top layout, and any other mode sets
 * the status bar to the toolbar background color.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.netease.boo.ui.TimeMediaPreviewActivity;
import com.netease.qin.R;
import kotlin.jvm.internal.Intrinsics;

public final class TimeMediaPreviewRunnable implements Runnable {
    public final int mode;
    public final TimeMediaPreviewActivity activity;

    public TimeMediaPreviewRunnable(final TimeMediaPreviewActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Any mode other than 0 or 1, for example 2 or -1, takes the default branch.
        switch (this.mode) {
            case 0: {
                final Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Activity.getColor requires API level 23 or higher.
                activity.getWindow().setStatusBarColor(activity.getColor(R.color.transparent));
                return;
            }
            case 1: {
                final TimeMediaPreviewActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // topLayout is looked up on every run, so it must exist in the current layout by
                // then, or the not-null check throws.
                final FrameLayout topLayout = (FrameLayout) activity.findViewById(R.id.topLayout);
                Intrinsics.checkNotNullExpressionValue(topLayout, "topLayout");
                ViewExtensionsKt.fadeIn(topLayout);
                return;
            }
            default: {
                final Activity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // ContextCompat.getColor also resolves the color on older API levels.
                activity.getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.media_preview_toolbar_bg));
                return;
            }
        }
    }
}
