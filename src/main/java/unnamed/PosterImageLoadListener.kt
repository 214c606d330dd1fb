/*
 * Glide listener for one image element of a poster view. When a load fails and the loading model
 * reports loaded, it loads the element's default URL into the same image view. On success it
 * leaves delivery to Glide.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.netease.boo.model.posterelement.ImageElement
import com.netease.boo.util.view.TimePosterView
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

/**
 * 海报图片加载结果的监听，加载失败时触发后续的生成
 * */
class PosterImageLoadListener(private val posterView: TimePosterView, private val element: ImageElement, private val imageView: ImageView) :
    RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean,
    ): Boolean {
        // 图片加载失败，进行loadError的后续生成
        val media = model as MediaInfoForLoading
        // The fallback is posted to the view's queue rather than started inside Glide's failure
        // callback. It is requested at 200 by 200 pixels.
        if (media.loaded) {
            posterView.post { Glide.with(posterView.context).load(element.defaultUrl).override(200).into(imageView) }
        }
        // Returning false lets Glide continue its own error handling for the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean,
    ): Boolean {
        return false // 此处应为false，让Glide自己操作
    }
}
