/*
 * Listener for the fast scroller's bubble animation. The bubble view's visibility is set by how
 * the animation stopped, and the scroller's bubbleAnimator is cleared in both cases so it no
 * longer points at a stopped animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.NonNull;

import com.netease.boo.util.view.fastScroller.FastScrollerLocal;
import kotlin.jvm.internal.Intrinsics;

public final class FastScrollerAnimatorListener extends AnimatorListenerAdapter {

    public final View view;
    public final FastScrollerLocal scroller;

    public FastScrollerAnimatorListener(final View view, final FastScrollerLocal scroller) {
        super();
        this.view = view;
        this.scroller = scroller;
    }

    @Override
    public void onAnimationCancel(@NonNull final Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationCancel(animation);
        // 0 is View.VISIBLE, so a cancel leaves the view shown.
        view.setVisibility(0);
        scroller.bubbleAnimator = null;
    }

    @Override
    public void onAnimationEnd(@NonNull final Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationEnd(animation);
        // 4 is View.INVISIBLE, which hides the view but keeps its layout space.
        view.setVisibility(4);
        scroller.bubbleAnimator = null;
    }
}
