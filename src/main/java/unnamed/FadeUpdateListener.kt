/*
 * Applies each frame's float value as the alpha of a given view, and also fades the preview
 * activity's pending display when the time media animator's last segment equals this listener's
 * playing info.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import com.netease.boo.ui.mv.MVPreviewActivity

class FadeUpdateListener(
    private val view: View,
    private val activity: MVPreviewActivity,
    private val current: PlayingInfo
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(p0: ValueAnimator) {
        // The cast throws ClassCastException if the animator produces values that are not Float.
        val value = p0.animatedValue as Float
        view.alpha = value
        when (activity.timeMediaAnimator.lastSegment) {
            current -> {
                val pendingDisplay = activity.viewBinding.pendingDisplay
                pendingDisplay.alpha = value
            }
            else -> {}
        }
    }
}
