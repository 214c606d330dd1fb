package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.netease.boo.model.Child
import com.netease.boo.ui.AlbumInviteCodeActivity
import com.netease.qin.R

/**
 * The album-ID page's icon, loaded for a WeChat webpage share: once it is in, the page is shared
 * with it (a refused share is told), and the loading view stops either way.
 */
class ObjectArgRequestListener(
    private val activity: AlbumInviteCodeActivity,
    private val url: String,
    private val title: String,
    private val content: String,
    private val shareType: InviteShareType,
    private val child: Child
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        activity.viewBinding.loadingView.setLoaded()
        if (!ShareHelper.shareWebpage(activity, url, title, content, resource, shareType)) {
            ViewUtils.showToast(activity, activity.getString(R.string.album_invite_code_share_failed))
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        activity.viewBinding.loadingView.setLoaded()
        ViewUtils.showToast(activity, activity.getString(R.string.album_invite_code_share_failed))
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
