/*
 * Slides the guide layout and upload tip view of a MainAlbumFragment as one unit: each frame's
 * Float becomes the guide layout's translationY, and the tip view sits 48dp plus offset lower.
 */
package unnamed

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.qin.R

class GuideTranslateListener(val owner: MainAlbumFragment, val offset: Int, val type: Int): ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(type) {
            0 -> {
                val animatedValue = animation.animatedValue as Float
                val guideLayout = owner.findCachedViewById(R.id.guideLayout) as ConstraintLayout?
                guideLayout?.translationY = animatedValue
                // Both lookups are nullable, so a missing view is skipped; value -30 with offset
                // 10 puts the tip at -30 + px(48dp) + 10.
                owner.uploadTipView?.translationY = animatedValue + AppUtils.dpToPxRaw(owner.resources, 48f)+offset
            }
            else -> {
                val animatedValue = animation.animatedValue as Float
                val guideLayout = owner.findCachedViewById(R.id.guideLayout) as ConstraintLayout?
                guideLayout?.translationY = animatedValue
                owner.uploadTipView?.translationY = animatedValue + AppUtils.dpToPxRaw(owner.resources, 48f)+offset
            }
        }
    }
}
