/*
 * An animator listener that gives a GrowthView a stored background drawable when the animation
 * ends. Each callback rejects a null animator, and start, repeat and cancel do nothing else. Since
 * Animator also calls onAnimationEnd after a cancel, a cancelled animation still applies the
 * background.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.drawable.Drawable;

import com.netease.boo.util.view.GrowthView;
import kotlin.jvm.internal.Intrinsics;

public final class SetBackgroundOnEndListener implements Animator.AnimatorListener {
    public SetBackgroundOnEndListener(GrowthView view, Drawable background) {
        this.view = view;
        this.background = background;
    }

    public final GrowthView view;
    public final Drawable background;

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        this.view.setBackground(this.background);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
