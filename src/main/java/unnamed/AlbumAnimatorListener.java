/*
 * Animator listener bound to a LocalAlbumActivity: the start, cancel and repeat callbacks only
 * null-check their argument, and the end callback alone changes state, setting the activity's
 * classification-animating flag to true.
 */
package unnamed;

import android.animation.Animator;

import com.netease.boo.ui.LocalAlbumActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumAnimatorListener implements Animator.AnimatorListener {

    public final LocalAlbumActivity activity;

    public AlbumAnimatorListener(LocalAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");

        // The flag is raised when the animation ends, not when it starts.
        activity.setClassificationAnimating(true);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
