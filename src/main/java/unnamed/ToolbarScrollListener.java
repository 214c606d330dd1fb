/*
 * Switches the time screen's header between two looks as the content scrolls. Past the threshold
 * the toolbar fades in, the back icon and title are hidden and the status bar turns white. At or
 * below it the toolbar is gone, the back icon and title fade in and the status bar is transparent.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.boo.ui.TimeSubActivity;
import com.netease.boo.util.view.ToolbarView;
import com.netease.qin.R;
import kotlin.jvm.internal.Ref;

public final class ToolbarScrollListener implements View.OnScrollChangeListener {

    public final TimeSubActivity activity;
    public final Ref.IntRef supposedHeight;

    public ToolbarScrollListener(TimeSubActivity timeSubActivity, Ref.IntRef supposedHeight) {
        this.activity = timeSubActivity;
        this.supposedHeight = supposedHeight;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int y, int oldX, int oldY) {
        // supposedHeight is read through its holder on every scroll, so a value assigned after
        // construction is still used.
        TimeSubActivity activity = this.activity;
        Ref.IntRef supposedHeight = this.supposedHeight;
        // The threshold is the header height minus supposedHeight. For example, with header 600
        // and supposedHeight 200, y 401 and up gives the toolbar look and y 400 and below gives
        // the overlay look.
        boolean over = activity.getBinding().headerView.getHeight() - supposedHeight.element < y;
        if (over) {
            ToolbarView toolbarView = activity.getBinding().toolbarView;
            // No state is kept between events, so these calls repeat on every scroll event while y
            // stays on one side of the threshold.
            ViewExtensionsKt.fadeIn(toolbarView);

            ImageView backImageView = activity.getBinding().backImageView;
            ViewExtensionsKt.setGone(backImageView);

            TextView titleTextView = activity.getBinding().titleTextView;
            ViewExtensionsKt.setInvisible(titleTextView);

            activity.getWindow().setStatusBarColor(ViewUtils.getColor(activity, R.color.white));
        } else {
            ToolbarView toolbarView = activity.getBinding().toolbarView;
            ViewExtensionsKt.setGone(toolbarView);

            ImageView backImageView = activity.getBinding().backImageView;
            ViewExtensionsKt.fadeIn(backImageView);

            TextView titleTextView = activity.getBinding().titleTextView;
            ViewExtensionsKt.fadeIn(titleTextView);

            activity.getWindow().setStatusBarColor(ViewUtils.getColor(activity, R.color.transparent));
        }
    }
}
