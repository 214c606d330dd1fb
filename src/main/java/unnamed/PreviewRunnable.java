/*
 * Runnable for the search result media preview screen that acts on its top layout according to
 * mode. Modes 0 and 1 fade the layout in through ViewUtils.fadeInWithDefaults, and any other mode
 * hides it through ViewUtils.hide. Every branch finds the layout with the activity's
 * findViewCached and ViewIds.topLayout.
 */
package unnamed;

import android.widget.FrameLayout;

import com.netease.boo.model.Media;
import com.netease.boo.ui.quickLocate.SearchResultMediaPreviewActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewRunnable implements Runnable {
    /**
     * Fixed at construction: mode 1 runs the same fade-in as mode 0, while 2 or -1 falls to the
     * hiding branch.
     */
    public final int mode;
    public final SearchResultMediaPreviewActivity activity;

    public PreviewRunnable(SearchResultMediaPreviewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                SearchResultMediaPreviewActivity activity = this.activity;
                List<Media> mediaList = SearchResultMediaPreviewActivity.mediaList;
                // These null checks fail fast if the activity or the looked-up view is null,
                // before anything is animated.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FrameLayout topLayout = (FrameLayout)activity.findViewCached(ViewIds.topLayout);
                Intrinsics.checkNotNullExpressionValue(topLayout, "topLayout");
                ViewUtils.fadeInWithDefaults(topLayout, 0.0f, 1);
                return;
            }
            case 1: {
                SearchResultMediaPreviewActivity activity = this.activity;
                List<Media> mediaList = SearchResultMediaPreviewActivity.mediaList;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FrameLayout topLayout = (FrameLayout)activity.findViewCached(ViewIds.topLayout);
                Intrinsics.checkNotNullExpressionValue(topLayout, "topLayout");
                ViewUtils.fadeInWithDefaults(topLayout, 0.0f, 1);
                return;
            }
            default: {
                SearchResultMediaPreviewActivity activity = this.activity;
                List<Media> mediaList = SearchResultMediaPreviewActivity.mediaList;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FrameLayout topLayout = (FrameLayout)activity.findViewCached(ViewIds.topLayout);
                Intrinsics.checkNotNullExpressionValue(topLayout, "topLayout");
                ViewUtils.hide(topLayout);
                return;
            }
        }
    }
}
