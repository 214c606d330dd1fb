/*
 * Wraps an animator so that a cancel signal ends it: onCancel calls end, which moves the animation
 * to its final values instead of leaving it partway.
 */
package unnamed;

import android.animation.Animator;

import androidx.fragment.app.DefaultSpecialEffectsController;

public class AnimatorHolder implements CancelSignal.AnimationEndCallback {

    public final Animator animator;

    public AnimatorHolder(DefaultSpecialEffectsController controller, Animator animator) {
        this.animator = animator;
    }

    @Override
    public void onCancel() {
        animator.end();
    }
}
