/*
 * Pieces of the multi-media share screen: view bindings for the screen and its items, a check
 * listener that keeps MultiMediaShareActivity's selection list and image and video counts in step,
 * click listeners that pass a share type to MultiMediaShareActivity.doShare, Glide targets that
 * share a loaded single image, and a comparator by file size. The share targets turn loading off
 * and re-enable the share buttons before sharing.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.ui.MultiMediaShareActivity
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.NavigationBarView
import com.netease.boo.util.view.ToolbarView
import java.io.File

/** View binding of activity_multi_media_share, in the form the Android build generates. */
class MultiMediaShareBinding(
    @JvmField val rootView: ConstraintLayout, @JvmField val cancelShareTextView: TextView, @JvmField val loadingView: LoadingView,
    @JvmField val mediaCountTextView: TextView, @JvmField val mediaRecyclerView: RecyclerView, @JvmField val multiMediaShareToolbar: ToolbarView,
    @JvmField val posterNavigationBarView: NavigationBarView, @JvmField val shareLayout: LinearLayout, @JvmField val shareMoreTextView: TextView,
    @JvmField val sharePosterTextView: TextView, @JvmField val shareQQTextView: TextView, @JvmField val shareWeChatTextView: TextView,
    @JvmField val shareWxTimeLineTextView: TextView
)

/** A media picked or dropped on the share screen: the selection, its counts and the channels follow. */
class ShareListener(private val activity: MultiMediaShareActivity) : (Media, Boolean) -> Boolean {
    /**
     * Returns true in every case. Checking an image adds it and raises imageCount by 1; unchecking
     * it removes it and lowers imageCount by 1; any media type other than IMAGE counts toward
     * videoCount.
     */
    override fun invoke(media: Media, checked: Boolean): Boolean {
        if (checked) activity.selectedMediaList.add(media) else activity.selectedMediaList.remove(media)
        val delta = if (checked) 1 else -1
        if (media.mediaType == MediaType.IMAGE) activity.imageCount += delta else activity.videoCount += delta
        // The counts are updated before updateCountText so the text shows the new totals.
        activity.updateCountText()
        return true
    }
}

/** The channels' buttons: each shares the selection as a link through its channel. */
class ShareWeChatClickListener(private val activity: MultiMediaShareActivity) : (View) -> Unit {
    /**
     * Each of the three listeners differs only in the InviteShareType it passes to doShare.
     */
    override fun invoke(view: View) = MultiMediaShareActivity.doShare(activity, InviteShareType.WX_SESSION)
}

class ShareWxTimeLineClickListener(private val activity: MultiMediaShareActivity) : (View) -> Unit {
    override fun invoke(view: View) = MultiMediaShareActivity.doShare(activity, InviteShareType.WX_TIMELINE)
}

class ShareQQClickListener(private val activity: MultiMediaShareActivity) : (View) -> Unit {
    override fun invoke(view: View) = MultiMediaShareActivity.doShare(activity, InviteShareType.QQ)
}

/** A single photo is shared as the image itself, once loaded: the bitmap goes to WeChat, the file to the other channels. */
abstract class LoadedImageShareTarget<T : Any>(private val activity: MultiMediaShareActivity) : CustomTarget<T>() {
    abstract fun share(resource: T)

    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        // The loading view and buttons are restored before share runs.
        activity.viewBinding.loadingView.setLoaded()
        activity.setShareButtonsEnabled(true)
        share(resource)
    }

    /**
     * A failed load goes to onShareFailed, and share is not called.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) = MultiMediaShareActivity.onShareFailed(activity)

    /**
     * Clearing needs no work: the resource is used only inside onResourceReady.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}

class BitmapShareListener(private val activity: MultiMediaShareActivity, private val medias: List<Media>, private val type: InviteShareType) : LoadedImageShareTarget<Bitmap>(activity) {
    override fun share(resource: Bitmap) {
        // The bitmap is shared with MIME type "image/jpeg" through the type given to the
        // constructor.
        ShareHelper.shareBitmap(activity, resource, "image/jpeg", type)
    }
}

class FileShareListener(private val activity: MultiMediaShareActivity, private val medias: List<Media>, private val type: InviteShareType) : LoadedImageShareTarget<File>(activity) {
    override fun share(resource: File) {
        // Same MIME type as the bitmap path, but ShareHelper gets the loaded file.
        ShareHelper.shareFileWithMime(activity, resource, "image/jpeg", type)
    }
}

/** Media by file size. */
class MediaSizeComparator<T : Media> : Comparator<T> {
    /**
     * Ascending by fileSize, so smaller media sort first, e.g. 2 MB before 5 MB.
     */
    override fun compare(a: T, b: T) = a.fileSize.compareTo(b.fileSize)
}

/** View binding of item_media_poster_share: a media of the share screen's strip. */
class ItemMediaPosterShareBinding(
    @JvmField val root: android.widget.FrameLayout, @JvmField val itemImageView: android.widget.ImageView, @JvmField val itemLayout: android.widget.FrameLayout,
    @JvmField val mediaSelectorCheckBox: android.widget.ImageView, @JvmField val placeHolderImageView: android.widget.ImageView,
    @JvmField val videoTimeTextView: TextView
)
