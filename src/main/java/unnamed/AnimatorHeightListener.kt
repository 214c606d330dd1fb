/*
 * Sets the picker activity's bottom layout height to each Int the animator produces, and cancels
 * the animator instead once it is found paused.
 */
package unnamed

import android.animation.ValueAnimator
import com.netease.boo.ui.MediaPickerActivity

class AnimatorHeightListener(private val animator: ValueAnimator, private val activity: MediaPickerActivity) :
        ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (animator.isPaused) {
            animator.cancel()
        } else {
            val params = activity.binding.bottomLayout.layoutParams
            params.height = animation.animatedValue as Int
            // Reassigning layoutParams makes the view apply the new height.
            activity.binding.bottomLayout.layoutParams = params
        }
    }
}
