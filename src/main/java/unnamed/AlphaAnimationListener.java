/*
 * Animator listener that, on each frame, applies the animator's current Float value as the alpha
 * of the delegate's c_3 view.
 */
package unnamed;

import android.animation.ValueAnimator;

public class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.textfield.a view;

    public AlphaAnimationListener(com.google.android.material.textfield.a delegate) {
        this.view = delegate;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type fails this cast.
        this.view.c_3.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
