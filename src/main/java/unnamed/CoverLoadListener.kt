/*
 * A Glide request listener for TimeSubActivity's header pictures. It returns false in both
 * callbacks, so Glide still puts the drawable into its target itself. On success the second view
 * is made fully opaque, and the first fades from 1 to 0 over 600 ms with
 * ImageFlipAnimationListener attached.
 */
package unnamed

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.netease.boo.ui.TimeSubActivity

/** Once the next header picture is in the back view, the front one fades out over it (ImageFlipAnimationListener then swaps them). */
class CoverLoadListener(private val coverPair: Pair<ImageView, ImageView>, private val activity: TimeSubActivity) : RequestListener<Drawable> {
    /**
     * A failed load starts no fade, so the front picture stays shown.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean = false

    override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        val front = coverPair.first
        coverPair.second.alpha = 1f
        ObjectAnimator.ofFloat(front, "alpha", 1f, 0f).setDuration(600).apply {
            addListener(ImageFlipAnimationListener(activity, 1f, 0f))
        }.start()
        return false
    }
}
