package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * animateShow's listener: calls onFinishes when the fade-in ends.
 */
class ShowAnimatorListener(private val onFinishes: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        onFinishes()
    }
}
