/*
 * Forwards each frame of a ValueAnimator to an AnimatedValueTarget, passing on the animator's
 * current value unchanged.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 将动画的当前值传给目标
 */
public class AppBarOffsetListener implements ValueAnimator.AnimatorUpdateListener {

    public final AnimatedValueTarget target; //目标

    public AppBarOffsetListener(AppBarLayout appBarLayout, AnimatedValueTarget target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects a float animator; one that yields another type, such as ofInt, makes
        // this throw ClassCastException.
        target.applyAnimatedValue((Float) animation.getAnimatedValue());
    }
}
