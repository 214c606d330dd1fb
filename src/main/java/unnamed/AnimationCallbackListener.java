/*
 * Passes an Android animator's start and end events to the wrapped AnimationCallbacks as onStart
 * and onEnd; every other animator event keeps the adapter's empty default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationCallbackListener extends AnimatorListenerAdapter {
    public final AnimationCallbacks callbacks;

    public AnimationCallbackListener(AnimationCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        callbacks.onStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callbacks.onEnd();
    }
}
