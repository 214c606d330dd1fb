/*
 * Drives a fragment's upload views from a ValueAnimator: mode 0 slides the progress layout
 * vertically by the animated value, and any other mode uses the value as alpha to fade the four
 * upload text views together.
 */
package unnamed

import android.animation.ValueAnimator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.qin.R

class DialogAnimationUpdateListener(private val fragment: MainAlbumFragment, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (this.mode) {
            0 -> {
                // Views are looked up on every frame and may be absent, so the nullable cast with
                // a safe call skips a missing view rather than throwing.
                val uploadProgressLayout = this.fragment.findCachedViewById(R.id.uploadProgressLayout) as ConstraintLayout?
                uploadProgressLayout?.translationY = animation.animatedValue as Float
            }
            else -> {
                val alpha = animation.animatedValue as Float
                (this.fragment.findCachedViewById(R.id.uploadStatusTextView) as TextView?)?.alpha = alpha
                (this.fragment.findCachedViewById(R.id.uploadSpeedTextView) as TextView?)?.alpha = alpha
                (this.fragment.findCachedViewById(R.id.uploadDetailTextView) as TextView?)?.alpha = alpha
                (this.fragment.findCachedViewById(R.id.uploadFileProgressTextView) as TextView?)?.alpha = alpha
            }
        }
    }
}
