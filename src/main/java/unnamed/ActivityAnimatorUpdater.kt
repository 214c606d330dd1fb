/*
 * Listens to ValueAnimator updates and applies each animated value to the screen element chosen
 * when the listener was built. Each public constructor pairs one target type with a fixed integer
 * kind, and onAnimationUpdate switches on that kind to cast the target back. Most branches read an
 * Int, use it directly as a background drawable alpha and divide it by 255 for view alpha. Other
 * branches set a recycler view width, fade a cover image or forward a Float progress. The
 * animator's value type must match the branch's cast.
 */
package unnamed

import android.animation.ValueAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.boo.ui.LocalAlbumActivity
import com.netease.boo.ui.LocalMediaPreviewActivity
import com.netease.boo.ui.MediaPreviewActivity
import com.netease.boo.ui.TimeMediaPreviewActivity
import com.netease.boo.ui.TimeSubActivity
import com.netease.boo.ui.mv.MVPreviewActivity
import com.netease.boo.ui.preview.MomentMediaPreviewActivity
import com.netease.boo.ui.upload.UploadPreviewActivity
import com.netease.boo.util.view.MultiSelectRecyclerView

/**
 * The private constructor keeps kind and target in step, so each branch's cast of target matches
 * the type its public constructor accepted.
 */
class ActivityAnimatorUpdater private constructor(
    val kind: Int,
    val target: Any?
) : ValueAnimator.AnimatorUpdateListener {

    constructor(activity: LocalAlbumActivity) : this(kind = 0, target = activity)

    constructor(activity: LocalMediaPreviewActivity) : this(kind = 1, target = activity)

    constructor(activity: MediaPreviewActivity) : this(kind = 2, target = activity)

    constructor(activity: TimeMediaPreviewActivity) : this(kind = 3, target = activity)

    constructor(activity: TimeSubActivity) : this(kind = 4, target = activity)

    constructor(activity: MomentMediaPreviewActivity) : this(kind = 7, target = activity)

    constructor(activity: UploadPreviewActivity) : this(kind = 8, target = activity)

    /**
     * Only this constructor accepts a nullable target, and branch 6 checks for null before using
     * it.
     */
    constructor(player: MvPlayer?) : this(kind = 6, target = player)

    constructor(activity: AvatarPreviewActivity) : this(kind = 5, target = activity)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Kind 8 has no branch of its own and is handled by the else branch.
        when (kind) {
            0 -> {
                val activity = target as LocalAlbumActivity
                // This branch expects Int values. A Float-valued animator would throw
                // ClassCastException here.
                val updatedValue = animation.animatedValue as Int
                // localAlbumRecyclerView
                val recyclerView = activity.getCachedView(ViewIds2.localAlbumRecyclerView) as MultiSelectRecyclerView
                val layoutParams = recyclerView.getLayoutParams()
                // The value is a width in pixels. Changing the params object alone does not
                // re-layout the view, so setLayoutParams below passes it back to request a new
                // layout.
                layoutParams.width = updatedValue
                val sameRecyclerView = activity.getCachedView(ViewIds2.localAlbumRecyclerView) as MultiSelectRecyclerView
                sameRecyclerView.setLayoutParams(layoutParams)
            }
            1 -> {
                val activity = target as LocalMediaPreviewActivity
                val mediaItems = LocalMediaPreviewActivity.mediaItems
                val updatedValue = animation.animatedValue as Int
                // localPreviewTopLayout
                val topLayout = activity.findCachedView(ViewIds2.localPreviewTopLayout) as FrameLayout
                // Maps 0..255 onto view alpha, so 128 gives about 0.502f. The same value also
                // fades the bottom layout.
                val alpha = updatedValue / 255.0f
                topLayout.setAlpha(alpha)
                // localPreviewRootLayout
                val rootLayout = activity.findCachedView(ViewIds2.localPreviewRootLayout) as FrameLayout
                val drawable = rootLayout.getBackground()
                // mutate() gives this view its own drawable state, so the alpha change does not
                // spread to other drawables that share the same constant state.
                val mutated = drawable.mutate()
                // The drawable takes the raw 0..255 value, while the views take the scaled float.
                mutated.setAlpha(updatedValue)
                // localPreviewBottomLayout
                val bottomLayout = activity.findCachedView(ViewIds2.localPreviewBottomLayout) as ConstraintLayout
                bottomLayout.setAlpha(alpha)
            }
            2 -> {
                val activity = target as MediaPreviewActivity
                val mediaList = MediaPreviewActivity.mediaList
                val updatedValue = animation.animatedValue as Int
                // topLayout
                val topLayout = activity.findCachedView(ViewIds2.topLayout) as FrameLayout
                val alpha = updatedValue / 255.0f
                topLayout.setAlpha(alpha)
                // previewRootLayout
                val previewRootLayout = activity.findCachedView(ViewIds2.previewRootLayout) as FrameLayout
                val drawable = previewRootLayout.getBackground()
                val mutated = drawable.mutate()
                mutated.setAlpha(updatedValue)
            }
            3 -> {
                val activity = target as TimeMediaPreviewActivity
                val mediaList = TimeMediaPreviewActivity.mediaList
                val updatedValue = animation.animatedValue as Int
                // topLayout
                val topLayout = activity.findView(ViewIds2.topLayout) as FrameLayout
                val alpha = updatedValue / 255.0f
                topLayout.setAlpha(alpha)
                // previewRootLayout
                val previewRootLayout = activity.findView(ViewIds2.previewRootLayout) as FrameLayout
                val drawable = previewRootLayout.getBackground()
                val mutated = drawable.mutate()
                mutated.setAlpha(updatedValue)
            }
            4 -> {
                val activity = target as TimeSubActivity
                val companion = TimeSubActivity.Companion
                // Updates stop once the activity is destroyed, so the animator never touches views
                // of a finished screen.
                if (!activity.isDestroyed) {
                    // Unlike the Int branches, this one expects a Float value and uses it directly
                    // as view alpha.
                    val updatedValue = animation.animatedValue as Float
                    val coverPairs = activity.coverPairs
                    val coverPair = coverPairs.peek() as Pair<ImageView, ImageView>
                    val image = coverPair.first as ImageView
                    // Only the first image of the pair from coverPairs.peek() changes; the second
                    // image keeps its alpha.
                    image.setAlpha(updatedValue)
                }
            }
            5 -> {
                val activity = target as AvatarPreviewActivity
                val flag = AvatarPreviewActivity.DEFAULT_FLAG
                val updatedValue = animation.animatedValue as Int
                // topLayout
                val binding = activity.getViewBinding()
                val topLayout = binding.topLayout
                val alpha = updatedValue / 255.0f
                topLayout.setAlpha(alpha)
                // rootLayout
                val rootBinding = activity.getViewBinding()
                val rootLayout = rootBinding.rootLayout
                val background = rootLayout.getBackground()
                val mutated = background.mutate()
                mutated.setAlpha(updatedValue)
            }
            6 -> {
                val player = target as MvPlayer?
                val companion = MVPreviewActivity.Companion
                // A null player makes each update a no-op and does not throw.
                if (player != null) {
                    val progress = animation.animatedValue as Float
                    // The Float animated value goes straight to the player as progress, with no
                    // scaling.
                    player.setProgress(progress)
                }
            }
            7 -> {
                val activity = target as MomentMediaPreviewActivity
                val launcher = MomentMediaPreviewActivity.launcher
                val updatedValue = animation.animatedValue as Int
                // topLayout
                val topLayout = activity.findViewCached(ViewIds2.topLayout) as FrameLayout
                val alpha = updatedValue / 255.0f
                topLayout.setAlpha(alpha)
                // previewRootLayout
                val previewRootLayout = activity.findViewCached(ViewIds2.previewRootLayout) as FrameLayout
                val drawable = previewRootLayout.getBackground()
                val mutated = drawable.mutate()
                mutated.setAlpha(updatedValue)
            }
            else -> {
                // Any kind not matched above lands here, so only the UploadPreviewActivity
                // constructor (kind 8) should reach this cast.
                val activity = target as UploadPreviewActivity
                val emptyInstance = UploadPreviewActivity.EMPTY_INSTANCE
                val updatedValue = animation.animatedValue as Int
                // topLayout
                val topLayout = activity.getCachedView(ViewIds2.topLayout) as FrameLayout
                val alpha = updatedValue / 255.0f
                topLayout.setAlpha(alpha)
                // uploadPreviewRootLayout
                val uploadPreviewRootLayout = activity.getCachedView(ViewIds2.uploadPreviewRootLayout) as FrameLayout
                val drawable = uploadPreviewRootLayout.getBackground()
                val mutated = drawable.mutate()
                mutated.setAlpha(updatedValue)
            }
        }
    }
}
