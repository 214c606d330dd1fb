/*
 * Receives each frame of a ValueAnimator and writes the animated value into one of seven kinds of
 * owner, chosen by fid: a time bar, a list width, a cover image scale, a scroll position, a layout
 * offset, a fade, or a button rotation. Each constructor sets fid and owner together, so a handler
 * built for one owner only ever runs that owner's branch. The animator's value type must match the
 * branch's cast (Float for 0, 2, 4 and the button; Int for 1, 3 and 5), or the update throws.
 */
package unnamed

import android.animation.ValueAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.netease.boo.ui.LocalAlbumActivity
import com.netease.boo.ui.TimeSubActivity
import com.netease.boo.ui.adapter.preview.PreviewScrollView
import com.netease.boo.ui.quickLocate.SearchResultMediaPreviewActivity
import com.netease.boo.util.view.LoadingButton
import com.netease.boo.util.view.MultiSelectRecyclerView

/**
 * Animator update listener shared by several screens; [fid] selects the target.
 */
class AnimatorUpdateHandler : ValueAnimator.AnimatorUpdateListener {

    /**
     * Set only by the constructors. Values 0 to 5 have their own branch, and any other value falls
     * to the else branch; the button constructor sets 6.
     */
    @JvmField
    val fid: Int

    /**
     * Target of the update, cast to the type its fid implies. The casts are non-null, so a null
     * owner passed to a constructor throws on the first frame.
     */
    @JvmField
    val owner: Any?

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (fid) {
            0 -> {
                val timeBar = owner as DefaultTimeBar
                timeBar.J = animator.animatedValue as Float
                timeBar.invalidate(timeBar.a)
            }
            1 -> {
                val activity = owner as LocalAlbumActivity
                val width = animator.animatedValue as Int
                val recyclerViewId = ViewIds2.localAlbumRecyclerView
                val layoutParams =
                    (activity.findViewCached(recyclerViewId) as MultiSelectRecyclerView).layoutParams
                // Assigning the params back is what makes the view request a new layout; changing
                // the width on the object alone would not resize the list.
                layoutParams.width = width
                (activity.findViewCached(recyclerViewId) as MultiSelectRecyclerView).layoutParams = layoutParams
            }
            2 -> {
                val activity = owner as TimeSubActivity
                val scale = animator.animatedValue as Float
                // Frames can still arrive after the activity is destroyed, so the scale is applied
                // only while it is alive.
                if (!activity.isDestroyed) {
                    @Suppress("UNCHECKED_CAST")
                    val image = (activity.coverPairs.peek() as Pair<ImageView, ImageView>).first
                    image.scaleX = scale
                    image.scaleY = scale
                }
            }
            3 -> {
                val fragment = owner as PreviewFragment
                val scrollView = fragment.findViewCached(ViewIds2.previewScrollView) as PreviewScrollView
                scrollView.scrollY = animator.animatedValue as Int
            }
            4 -> {
                val fragment = owner as UploadStatusFragment
                val uploadProgressLayout =
                    fragment.findViewCached(ViewIds2.uploadProgressLayout) as ConstraintLayout?
                if (uploadProgressLayout != null) {
                    // findViewCached may return null here, so frames that arrive while the layout
                    // is absent are skipped.
                    uploadProgressLayout.translationY = animator.animatedValue as Float
                }
            }
            5 -> {
                // The Int runs on the 0..255 alpha scale. The top bar takes it as a fraction, so
                // 128 becomes about 0.50, while the background drawable takes the raw Int.
                // mutate() gives this background its own state, so other views sharing the
                // drawable keep their alpha.
                val activity = owner as SearchResultMediaPreviewActivity
                // Fade the top bar and the preview background together
                val alpha = animator.animatedValue as Int
                (activity.findViewCached(ViewIds2.topLayout) as FrameLayout).alpha = alpha / 255.0f
                (activity.findViewCached(ViewIds2.previewRootLayout) as FrameLayout).background.mutate().alpha = alpha
            }
            else -> {
                val button = owner as LoadingButton
                // The angle is stored first, then invalidate() schedules a redraw so the new angle
                // is drawn.
                button.rotationAngle = animator.animatedValue as Float
                button.invalidate()
            }
        }
    }

    constructor(timeBar: DefaultTimeBar?) {
        fid = 0
        owner = timeBar
    }

    constructor(activity: LocalAlbumActivity?) {
        fid = 1
        owner = activity
    }

    constructor(activity: TimeSubActivity?) {
        fid = 2
        owner = activity
    }

    constructor(activity: SearchResultMediaPreviewActivity?) {
        fid = 5
        owner = activity
    }

    /**
     * fid 6 has no branch of its own; the else branch handles it.
     */
    constructor(button: LoadingButton?) {
        fid = 6
        owner = button
    }

    constructor(fragment: PreviewFragment?) {
        fid = 3
        owner = fragment
    }

    constructor(fragment: UploadStatusFragment?) {
        fid = 4
        owner = fragment
    }
}
