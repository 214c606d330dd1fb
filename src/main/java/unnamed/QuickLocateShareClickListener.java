/*
 * Share-button handler for the quick-locate result screen: it refuses selections the share flow
 * does not allow, with a toast, and otherwise opens a share dialog titled from resources whose
 * result goes to a QuickLocateShareHandler for the activity.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.netease.boo.ui.quickLocate.QuickLocateResultActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class QuickLocateShareClickListener extends Lambda implements Function1 {
    public final QuickLocateResultActivity activity;

    public QuickLocateShareClickListener(QuickLocateResultActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((View) p1, "it");
        QuickLocateResultActivity activity = this.activity;
        // A video can only be shared alone: two or more videos, or one video together with any
        // image, is refused; for example 1 video plus 2 images shows this toast.
        if (activity.getVideoCount() > 1 || (activity.getVideoCount() == 1 && activity.getImageCount() > 0)) {
            ViewUtils.showToast(activity, "视频仅支持单个分享，请重选");
        } else if (activity.getImageCount() > 9) {
            ViewUtils.showToast(activity, "单次分享最多选择9张照片");
        } else {
            final ShareDialogFragment dialog = new ShareDialogFragment();
            String title = this.activity.getString(com.netease.qin.R.string.share_title);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.share_title)");
            Intrinsics.checkNotNullParameter(title, "dialogTitle");
            // The title and the share listener are set as fields before show is called.
            dialog.pendingTitle = title;
            QuickLocateShareHandler shareListener = new QuickLocateShareHandler(activity);
            Intrinsics.checkNotNullParameter(shareListener, "onShare");
            dialog.resultListener = shareListener;
            FragmentManager manager = this.activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(manager, "supportFragmentManager");
            Intrinsics.checkNotNullParameter(manager, "supportFragmentManager");
            // The dialog's canonical class name is used as the fragment tag.
            dialog.show(manager, ShareDialogFragment.class.getCanonicalName());
        }
        return Unit.INSTANCE;
    }
}
