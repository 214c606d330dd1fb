/*
 * Advances a cover slideshow each time an animation ends, loading the next cover into the second
 * view of the activity's current cover pair. The index is a shared mutable reference, so the
 * caller sees each step. The start, repeat and cancel callbacks do nothing, so only a completed
 * animation moves the cycle.
 */
package unnamed

import android.animation.Animator
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.netease.boo.model.Media
import com.netease.boo.model.server.timeTheme.TimeConfig
import com.netease.boo.ui.TimeSubActivity
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import kotlin.jvm.internal.Ref

class TimeThemeImageCycler(private val activity: TimeSubActivity,
                           private val index: Ref.IntRef,
                           private val count: Int,
                           private val coverMediaList: List<Media>,
                           private val config: TimeConfig,
                           private val imageSize: Int) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        // Glide refuses loads for a destroyed activity, so once the activity is destroyed nothing
        // advances or loads.
        if (!activity.isDestroyed) {
            // Wraps at count: with count 3, index 2 becomes 3 and then 0, picking the first media.
            // count must be positive and no larger than coverMediaList's size.
            index.element++
            if (index.element == count) {
                index.element = 0
            }
            val coverMedia = coverMediaList[index.element % count]
            // peek reads the head of coverPairs without removing it. The image lands in its second
            // view, and CoverLoadListener receives the pair and activity to react to the load.
            val coverPair = activity.coverPairs.peek() as Pair<ImageView, ImageView>
            val mediaUrl = MediaUtil.resolveMediaUrl(coverMedia, config.resolution[0], "2")
            // Crops around the media's face region, then center-crops, at imageSize by imageSize.
            // The URL uses the first configured resolution, so config.resolution must not be
            // empty.
            Glide.with(activity).load(mediaUrl)
                    .transform(FaceRegionCenterCrop(coverMedia.width, coverMedia.height, coverMedia.faceRegion), CenterCrop())
                    .override(imageSize, imageSize)
                    .addListener(CoverLoadListener(
                            coverPair,
                            activity
                    ))
                    .into(coverPair.second)
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }

}
