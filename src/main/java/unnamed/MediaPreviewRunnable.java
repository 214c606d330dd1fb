/*
 * Runs one of two UI changes on a MediaPreviewActivity, chosen by the action code given when it is
 * built. Code 0 makes the window's status bar transparent; any other code hides the activity's top
 * layout.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.netease.boo.model.Media;
import com.netease.boo.ui.MediaPreviewActivity;
import com.netease.qin.R;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPreviewRunnable implements Runnable {
    public final int action;
    public final MediaPreviewActivity activity;

    public MediaPreviewRunnable(MediaPreviewActivity mediaPreviewActivity, int i) {
        this.action = i;
        this.activity = mediaPreviewActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Action 1 and every unlisted value share one branch, so for example 2 or -1 also hide the
        // top layout.
        switch (this.action) {
            case 0:
                Activity activity = this.activity;
                List<Media> list = MediaPreviewActivity.mediaList;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getWindow().setStatusBarColor(activity.getColor(R.color.transparent));
                break;
            case 1:
                MediaPreviewActivity mediaPreviewActivity = this.activity;
                List<Media> list2 = MediaPreviewActivity.mediaList;
                Intrinsics.checkNotNullParameter(mediaPreviewActivity, "this$0");
                FrameLayout topLayout = (FrameLayout) mediaPreviewActivity.findViewById(R.id.topLayout);
                Intrinsics.checkNotNullExpressionValue(topLayout, "topLayout");
                // The layout is made invisible rather than removed.
                ViewExtensionsKt.setInvisible(topLayout);
                break;
            default:
                MediaPreviewActivity mediaPreviewActivity2 = this.activity;
                List<Media> list3 = MediaPreviewActivity.mediaList;
                Intrinsics.checkNotNullParameter(mediaPreviewActivity2, "this$0");
                FrameLayout topLayout2 = (FrameLayout) mediaPreviewActivity2.findViewById(R.id.topLayout);
                Intrinsics.checkNotNullExpressionValue(topLayout2, "topLayout");
                ViewExtensionsKt.setInvisible(topLayout2);
                break;
        }
    }
}
