/*
 * Applies each animated alpha to the window's layout params, clearing background dimming every
 * frame before writing the attributes back.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.Window
import android.view.WindowManager

class WindowAlphaListener2(
    val layoutParams: WindowManager.LayoutParams,
    val window: Window
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animated value must be a Float.
        this.layoutParams.alpha = animation.animatedValue as Float
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        this.window.setAttributes(this.layoutParams)
    }
}
