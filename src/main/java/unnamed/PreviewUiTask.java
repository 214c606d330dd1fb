/*
 * Runnable that performs one of three UI updates on a SearchResultMediaPreviewActivity, chosen by
 * the mode fixed at construction; the owner is checked for null before each update.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import com.netease.boo.model.Media;
import com.netease.boo.ui.quickLocate.SearchResultMediaPreviewActivity;
import com.netease.qin.R;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewUiTask implements Runnable {

    // Selects which UI update run() performs.
    public final int mode;

    public final SearchResultMediaPreviewActivity owner;

    @Override
    public final void run() {

        switch (mode) {
            // Mode 0 makes the status bar transparent.
            case 0:
                Activity activity = owner;
                List<Media> list = SearchResultMediaPreviewActivity.previewMediaList;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getWindow().setStatusBarColor(activity.getColor(R.color.transparent));


                break;
            // Mode 1 hides the top layout through the helper.
            case 1:
                SearchResultMediaPreviewActivity activity2 = owner;
                List<Media> list2 = SearchResultMediaPreviewActivity.previewMediaList;
                Intrinsics.checkNotNullParameter(activity2, "this$0");

                VISIBLE.setInvisible((FrameLayout) activity2.findViewCached(ViewIds2.topLayout));

                break;
            // Every other mode, e.g. 2 or -1, sets the status bar to the toolbar background color.
            default:
                Activity activity3 = owner;
                List<Media> list3 = SearchResultMediaPreviewActivity.previewMediaList;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                activity3.getWindow().setStatusBarColor(ViewUtils.getColor(activity3, R.color.media_preview_toolbar_bg));

        }
    }



    /**
     * Only stores both values; nothing changes on screen until run() is called.
     */
    public PreviewUiTask(final SearchResultMediaPreviewActivity owner, final int mode) {

        this.mode = mode;
        this.owner = owner;
    }
}
