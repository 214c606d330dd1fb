package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.boo.ui.TimeSubActivity;
import com.netease.boo.util.view.ToolbarView;
import com.netease.qin.R;
import kotlin.jvm.internal.Ref.IntRef;

/**
 * Switches between the header's own back button and title and the full toolbar, depending on how
 * far the content has scrolled past the header.
 */
public final class ToolbarScrollListener implements View.OnScrollChangeListener {

    public final TimeSubActivity activity;
    public final IntRef supposedHeight;

    public ToolbarScrollListener(TimeSubActivity timeSubActivity, IntRef supposedHeight) {
        this.activity = timeSubActivity;
        this.supposedHeight = supposedHeight;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int y, int oldX, int oldY) {
        // supposedHeight is read through the IntRef on every scroll, so a value assigned after
        // construction is still used.
        TimeSubActivity activity = this.activity;
        IntRef supposedHeight = this.supposedHeight;

        TimeSubActivity.Companion companion = TimeSubActivity.Companion;
        Intrinsics.e(activity, "this$0");
        Intrinsics.e(supposedHeight, "$supposedHeight");
        // Toolbar mode starts once y is strictly greater than the header height minus
        // supposedHeight. For example, with a header of 600 and supposedHeight 150, y of 451 or
        // more shows the toolbar.
        boolean over = activity.getBinding().headerView.getHeight() - supposedHeight.element < y;
        if (over) {
            ToolbarView toolbarView = activity.getBinding().toolbarView;
            Intrinsics.d(toolbarView, "viewBinding.toolbarView");
            ViewExtensionsKt.fadeInWithDefaults(toolbarView, 0.0f, 1);

            ImageView backImageView = activity.getBinding().backImageView;
            Intrinsics.d(backImageView, "viewBinding.backImageView");
            ViewExtensionsKt.setGone(backImageView);

            TextView titleTextView = activity.getBinding().titleTextView;
            Intrinsics.d(titleTextView, "viewBinding.titleTextView");
            ViewExtensionsKt.setInvisible(titleTextView);

            // The status bar is white while the toolbar shows and transparent otherwise.
            activity.getWindow().setStatusBarColor(ViewUtils.getColor(activity, R.color.white));
        } else {
            ToolbarView toolbarView = activity.getBinding().toolbarView;
            Intrinsics.d(toolbarView, "viewBinding.toolbarView");
            ViewExtensionsKt.setGone(toolbarView);

            ImageView backImageView = activity.getBinding().backImageView;
            Intrinsics.d(backImageView, "viewBinding.backImageView");
            ViewExtensionsKt.fadeInWithDefaults(backImageView, 0.0f, 1);

            TextView titleTextView = activity.getBinding().titleTextView;
            Intrinsics.d(titleTextView, "viewBinding.titleTextView");
            ViewExtensionsKt.fadeInWithDefaults(titleTextView, 0.0f, 1);

            activity.getWindow().setStatusBarColor(ViewUtils.getColor(activity, R.color.transparent));
        }
    }
}
