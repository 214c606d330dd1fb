/*
 * Sets each animated float as the dialog window's alpha, clearing dim-behind and reassigning the
 * layout params on every frame so the window picks up the change.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.WindowManager

class WindowAlphaListener(
    private val layoutParams: WindowManager.LayoutParams,
    private val dialog: ChildPickerDialog
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        layoutParams.alpha = animation.animatedValue as Float
        dialog.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window.attributes = layoutParams
    }
}
