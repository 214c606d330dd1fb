/*
 * Listener that acts only when a preview animation ends. It clears the fragment's animate flag and
 * turns fling back on for the preview scroll view. If the info panel was hidden, it restores the
 * normal panel state and syncs it to the activity.
 */
package unnamed;

import android.animation.Animator;

import com.netease.boo.ui.adapter.preview.PreviewScrollView;
import kotlin.jvm.internal.Intrinsics;

public final class PreviewAnimationListener implements Animator.AnimatorListener {

    public final MediaInfoPreviewFragment fragment;

    public PreviewAnimationListener(MediaInfoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.setShouldAnimate(false);
        ((PreviewScrollView) fragment.getCachedView(com.netease.qin.R.id.previewScrollView)).flingEnabled = true;
        // A null-safe string comparison, so a null panel state simply fails the test.
        if (Intrinsics.areEqual(fragment.getPanelState(), "state_hide_info_panel")) {
            fragment.setPanelState("state_normal");
            fragment.syncStateToActivity();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
