package unnamed

import android.animation.Animator
import android.animation.TimeInterpolator
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver

/**
 * animateShow's wait for the pre-draw pass of a view that was just made VISIBLE: it removes itself
 * on the first pass, then starts the fade on the view if the view is still there. onPreDraw returns
 * drawNow, so with false the pass is skipped and the next one draws the fade's first frame.
 */
class ShowPreDrawListener(
    private val observer: ViewTreeObserver,
    private val view: View,
    private val drawNow: Boolean,
    private val target: ViewAnimTarget,
    private val animated: View,
    private val listener: Animator.AnimatorListener,
    private val interpolator: TimeInterpolator,
    private val duration: Long,
    private val animation: (ViewPropertyAnimator) -> ViewPropertyAnimator
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        (if (observer.isAlive) observer else view.viewTreeObserver).removeOnPreDrawListener(this)
        if (target.view != null) {
            animation(animated.animate())
                .setListener(listener)
                .setInterpolator(interpolator)
                .setDuration(duration)
                .start()
        }
        return drawNow
    }
}
