package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * animateHide's listener: when the fade-out ends the view takes targetVisibility (INVISIBLE or
 * GONE), then onFinishes is called.
 */
class HideAnimatorListener(
    private val view: View,
    private val targetVisibility: Int,
    private val onFinishes: () -> Unit
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = targetVisibility
        onFinishes()
    }
}
