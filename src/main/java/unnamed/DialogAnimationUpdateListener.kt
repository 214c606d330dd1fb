package unnamed

import android.animation.ValueAnimator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class DialogAnimationUpdateListener(private val fragment: MainAlbumFragment, private val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (this.mode) {
            0 -> {
                val uploadProgressLayout = this.fragment.findCachedViewById(ViewIds.uploadProgressLayout) as ConstraintLayout?
                uploadProgressLayout?.translationY = animation.animatedValue as Float
            }
            else -> {
                val alpha = animation.animatedValue as Float
                (this.fragment.findCachedViewById(ViewIds.uploadStatusTextView) as TextView?)?.alpha = alpha
                (this.fragment.findCachedViewById(ViewIds.uploadSpeedTextView) as TextView?)?.alpha = alpha
                (this.fragment.findCachedViewById(ViewIds.uploadDetailTextView) as TextView?)?.alpha = alpha
                (this.fragment.findCachedViewById(ViewIds.uploadFileProgressTextView) as TextView?)?.alpha = alpha
            }
        }
    }
}
