/*
 * When an animation ends on a live activity, starts the scale-up animation and moves the head pair
 * of coverPairs to its tail. It raises that pair's second image above its first.
 */
package unnamed

import android.animation.Animator
import android.widget.ImageView
import com.netease.boo.ui.TimeSubActivity

class ImageFlipAnimationListener(private val activity: TimeSubActivity, f1: Float, f2: Float) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        // Does nothing once the activity is destroyed.
        if (!activity.isDestroyed) {
            activity.scaleUpAnimator.start()
            // Bring the next image of the rotated pair to the front.
            (activity.coverPairs.pop() as Pair<ImageView, ImageView>).let {
                it.first.z = 0F
                it.second.z = 100F
                activity.coverPairs.offer(it)
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
