/*
 * Pads the top bar of a media preview screen by the system window top inset. Each constructor tags
 * the listener with a page type from 0 to 4 that matches its activity class. onApplyWindowInsets
 * switches on that tag, casts the stored activity back and finds that screen's top FrameLayout
 * through the screen's own cached-view method.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.netease.boo.model.Media;
import com.netease.boo.ui.LocalMediaPreviewActivity;
import com.netease.boo.ui.MediaPreviewActivity;
import com.netease.boo.ui.TimeMediaPreviewActivity;
import com.netease.boo.ui.preview.MomentMediaPreviewActivity;
import com.netease.boo.ui.upload.UploadPreviewActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewInsetsListener implements View.OnApplyWindowInsetsListener {
    /**
     * Selects the switch branch and with it the cast applied to activity, so it must match the
     * constructor that stored the activity.
     */
    public final int pageType;
    /**
     * Kept as Object so one field can hold any of the five preview activity types.
     */
    public final Object activity;

    public PreviewInsetsListener(LocalMediaPreviewActivity localPreviewActivity) {
        this.pageType = 0;
        this.activity = localPreviewActivity;
    }

    public PreviewInsetsListener(MediaPreviewActivity liveActivity) {
        this.pageType = 1;
        this.activity = liveActivity;
    }

    public PreviewInsetsListener(TimeMediaPreviewActivity timeActivity) {
        this.pageType = 2;
        this.activity = timeActivity;
    }

    public PreviewInsetsListener(MomentMediaPreviewActivity momentActivity) {
        this.pageType = 3;
        this.activity = momentActivity;
    }

    public PreviewInsetsListener(UploadPreviewActivity uploadPreviewActivity) {
        this.pageType = 4;
        this.activity = uploadPreviewActivity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // For a top inset of 72 px the top layout gets padding (0, 72, 0, 0); any left, right or
        // bottom padding it had is reset to 0.
        switch (this.pageType) {
            case 0: /* LocalMediaPreviewActivity */ {
                LocalMediaPreviewActivity localMediaPreviewActivity = (LocalMediaPreviewActivity) this.activity;
                List<? extends LocalMediaItem> list = LocalMediaPreviewActivity.mediaItems;
                // The local preview screen pads its own localPreviewTopLayout id rather than the
                // topLayout id the other screens use.
                Intrinsics.checkNotNullParameter(localMediaPreviewActivity, "this$0");
                ((FrameLayout) localMediaPreviewActivity.findCachedView(ViewIds2.localPreviewTopLayout)).setPadding(0, (int) windowInsets.getSystemWindowInsetTop(), 0, 0);
                // The insets are returned unchanged and unconsumed, so later handling still sees
                // the full top inset.
                return windowInsets;
            }
            case 1: /* MediaPreviewActivity */ {
                MediaPreviewActivity mediaPreviewActivity = (MediaPreviewActivity) this.activity;
                List<? extends Media> list2 = MediaPreviewActivity.mediaList;
                Intrinsics.checkNotNullParameter(mediaPreviewActivity, "this$0");
                ((FrameLayout) mediaPreviewActivity.findCachedView(ViewIds2.topLayout)).setPadding(0, (int) windowInsets.getSystemWindowInsetTop(), 0, 0);
                return windowInsets;
            }
            case 2: /* TimeMediaPreviewActivity */ {
                TimeMediaPreviewActivity timeMediaPreviewActivity = (TimeMediaPreviewActivity) this.activity;
                List<? extends Media> list3 = TimeMediaPreviewActivity.mediaList;
                // Each screen class offers a differently named view lookup, hence the separate
                // branches.
                Intrinsics.checkNotNullParameter(timeMediaPreviewActivity, "this$0");
                ((FrameLayout) timeMediaPreviewActivity.findView(ViewIds2.topLayout)).setPadding(0, (int) windowInsets.getSystemWindowInsetTop(), 0, 0);
                return windowInsets;
            }
            case 3: /* MomentMediaPreviewActivity */ {
                MomentMediaPreviewActivity momentMediaPreviewActivity = (MomentMediaPreviewActivity) this.activity;
                MomentMediaPreviewActivity.Launcher launcher = MomentMediaPreviewActivity.launcher;
                Intrinsics.checkNotNullParameter(momentMediaPreviewActivity, "this$0");
                ((FrameLayout) momentMediaPreviewActivity.findViewCached(ViewIds2.topLayout)).setPadding(0, (int) windowInsets.getSystemWindowInsetTop(), 0, 0);
                return windowInsets;
            }
            // Type 4 and any other value land here and treat the activity as an
            // UploadPreviewActivity.
            default: /* UploadPreviewActivity */ {
                UploadPreviewActivity uploadPreviewActivity = (UploadPreviewActivity) this.activity;
                UploadPreviewActivity companion = UploadPreviewActivity.EMPTY_INSTANCE;
                Intrinsics.checkNotNullParameter(uploadPreviewActivity, "this$0");
                ((FrameLayout) uploadPreviewActivity.getCachedView(ViewIds2.topLayout)).setPadding(0, (int) windowInsets.getSystemWindowInsetTop(), 0, 0);
                return windowInsets;
            }
        }
    }
}
