/*
 * Clears a loading button's label when its animation starts, first saving the old text in the
 * button's originalText; the cancel, end and repeat callbacks only check their argument for null.
 */
package unnamed;

import android.animation.Animator;

import com.netease.boo.util.view.LoadingButton;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingButtonAnimatorListener implements Animator.AnimatorListener {

    public final LoadingButton button;

    public LoadingButtonAnimatorListener(LoadingButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // The text must be saved before it is cleared, or it is lost.
        button.originalText = button.getText();
        button.setText("");
    }
}
