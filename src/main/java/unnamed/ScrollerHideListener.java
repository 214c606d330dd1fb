/*
 * Animator listener for a FastScroller's bubble. When the animation ends it hides the view, and
 * when it is cancelled it shows the view again. Both paths clear bubbleAnimator, so the scroller
 * no longer holds this animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.netease.boo.util.view.fastScroller.FastScroller;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollerHideListener extends AnimatorListenerAdapter {
    public final View view;
    public final FastScroller scroller;

    public ScrollerHideListener(View view,FastScroller scroller) {
        this.view = view;
        this.scroller = scroller;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationCancel(animation);
        // A cancelled hide leaves the view shown.
        view.setVisibility(View.VISIBLE);
        scroller.bubbleAnimator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        super.onAnimationEnd(animation);
        // INVISIBLE keeps the view's layout space, unlike GONE.
        view.setVisibility(View.INVISIBLE);
        scroller.bubbleAnimator = null;
    }
}
