/*
 * Runs one of two deferred actions on the quick locate screen, chosen by kind. One shows the
 * search hint bubble anchored to the type switch; the other finishes the activity. The same
 * activity reference serves both kinds.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.boo.model.Media;
import com.netease.boo.ui.quickLocate.QuickLocateActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class QuickLocateRunnable implements Runnable {

    public final int kind;
    public final QuickLocateActivity activity;


    public QuickLocateRunnable(QuickLocateActivity quickLocateActivity, int kind) {
        this.kind = kind;
        this.activity = quickLocateActivity;
    }

    // Kind 0 shows the bubble on the type switch, any other kind closes the screen.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                QuickLocateActivity quickLocateActivity = this.activity;
                List<Media> list = QuickLocateActivity.mediaList;
                Intrinsics.checkNotNullParameter(quickLocateActivity, "this$0");
                BubbleTextView bubbleTextView = quickLocateActivity.getSearchHintView();
                // The hint view must already exist when this runs, or checkNotNull throws.
                Intrinsics.checkNotNull(bubbleTextView);
                FrameLayout frameLayout = (FrameLayout)quickLocateActivity.findViewById(com.netease.qin.R.id.quickLocateTypeSwitch);
                Intrinsics.checkNotNullExpressionValue(frameLayout, "quickLocateTypeSwitch");
                // Gives an x offset of minus half the switch width; a 200 px wide switch gives
                // -100 px.
                float offsetX = -quickLocateActivity.findViewById(com.netease.qin.R.id.quickLocateTypeSwitch).getWidth() / 2.0f;
                Resources resources = quickLocateActivity.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "resources");
                // The vertical offset is 4 dp converted to pixels with the activity's resources.
                bubbleTextView.showAt((View)frameLayout, offsetX, AppUtils.dpToPxRaw(resources, 4.0f), 1);
                return;
            }
            default: {
                Activity activity = this.activity;
                List<Media> list = QuickLocateActivity.mediaList;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
            }
        }
    }
}
