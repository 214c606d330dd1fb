package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.netease.boo.ui.quickLocate.QuickLocateResultActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class QuickLocateShareClickListener extends a11 implements Function1 {
    public final QuickLocateResultActivity activity;

    public QuickLocateShareClickListener(QuickLocateResultActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1) {
        ei0.e((View) p1, "it");
        QuickLocateResultActivity activity = this.activity;
        // Rejects more than one video, or one video together with any image. A single video alone
        // passes to the checks below.
        if (activity.videoCount > 1 || (activity.videoCount == 1 && activity.imageCount > 0)) {
            ViewUtils.showToast(activity, "视频仅支持单个分享，请重选", 0, 2);
        } else if (activity.imageCount > 9) {
            // Images alone are capped at 9 per share.
            ViewUtils.showToast(activity, "单次分享最多选择9张照片", 0, 2);
        } else {
            final ShareDialogFragment dialog = new ShareDialogFragment();
            String title = this.activity.getString(com.netease.qin.R.string.share_title);
            ei0.d(title, "getString(R.string.share_title)");
            ei0.e(title, "dialogTitle");
            // Title and share handler are set on the dialog before it is shown.
            dialog.pendingTitle = title;
            QuickLocateShareHandler shareListener = new QuickLocateShareHandler(activity);
            ei0.e(shareListener, "onShare");
            dialog.resultListener = shareListener;
            FragmentManager manager = this.activity.z();
            ei0.d(manager, "supportFragmentManager");
            ei0.e(manager, "supportFragmentManager");
            // The canonical class name serves as the fragment tag.
            dialog.S0(manager, ShareDialogFragment.class.getCanonicalName());
        }
        return Unit.INSTANCE;
    }
}
