package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.netease.boo.ui.MediaPosterShareActivity
import com.netease.boo.ui.MultiMediaShareActivity
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.NavigationBarView
import com.netease.qin.R

/** A poster drawn from the user's media: as wide as it is given, its content bound by bindMedia. */
abstract class PosterBaseLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int, private val posterWidth: Int) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    var data: List<Any> = emptyList()
        @JvmName("assignData") private set

    abstract fun bindMedia(data: List<Any>, poster: Map<String, Drawable>?)

    fun setData(data: List<Any>) { this.data = data }

    fun getParentWidth() = posterWidth

    fun stringRes(id: Int): String = context.getString(id)

    fun fitTextSize(width: Float, textView: TextView) = TextSizeUtil.fitTextSize(width, textView)

    fun Resources.dpToPxInt(dp: Int) = AppUtils.dpToPxInt(this, dp)
}

/** Two photos: one above the other (both landscape) or side by side. */
enum class PosterOrientation { HORIZONTAL, VERTICAL }

enum class PosterLayoutType { TYPE_ONE, TYPE_TWO, TYPE_THREE, TYPE_FOUR }

/** Two photos' frames in a square of [size]: stacked for HORIZONTAL, side by side for VERTICAL. */
class TwoImageLayout(private val context: Context, private val size: Int, private val orientation: PosterOrientation) : ViewListProvider {
    override fun getViews(): List<View> {
        val half = (size / 2f + 1).toInt()
        val first = ImageView(context)
        val second = ImageView(context)
        if (orientation == PosterOrientation.HORIZONTAL) {
            first.layoutParams = ViewGroup.MarginLayoutParams(size, half)
            second.layoutParams = ViewGroup.MarginLayoutParams(size, half).apply { topMargin = half }
        } else {
            first.layoutParams = ViewGroup.MarginLayoutParams(half, size)
            second.layoutParams = ViewGroup.MarginLayoutParams(half, size).apply { marginStart = half }
        }
        return mutableListOf(first, second)
    }
}

/** Four photos' frames: a two-by-two grid in a square of [size]. */
class FourImageLayout(private val context: Context, private val size: Int) : ViewListProvider {
    override fun getViews(): List<View> {
        val half = (size / 2f + 1).toInt()
        return (0 until 4).map { i ->
            ImageView(context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(half, half).apply { marginStart = i % 2 * half; topMargin = i / 2 * half }
            }
        }.toMutableList()
    }
}

/** View binding of view_media_poster, inflated into the poster. */
class MediaPosterBinding(
    @JvmField val root: View, @JvmField val templateImageView: ImageView, @JvmField val mediaLayout: FrameLayout,
    @JvmField val nicknameTextView: TextView, @JvmField val mediaMomentTextView: TextView, @JvmField val appLogoImageView: ImageView,
    @JvmField val appNameTextView: TextView, @JvmField val appRecommendTextView: TextView, @JvmField val qrCodeImageView: ImageView
)

class PosterBindingInitializer(private val context: Context, private val poster: ViewGroup) : () -> MediaPosterBinding {
    override fun invoke(): MediaPosterBinding {
        val v = LayoutInflater.from(context).inflate(R.layout.view_media_poster, poster, true)
        return MediaPosterBinding(v, v.findViewById(R.id.templateImageView), v.findViewById(R.id.mediaLayout), v.findViewById(R.id.nicknameTextView),
            v.findViewById(R.id.mediaMomentTextView), v.findViewById(R.id.appLogoImageView), v.findViewById(R.id.appNameTextView),
            v.findViewById(R.id.appRecommendTextView), v.findViewById(R.id.qrCodeImageView))
    }
}

/** View binding of activity_media_share_poster, in the form the Android build generates. */
class ActivityMediaSharePosterBinding(
    @JvmField val root: ConstraintLayout, @JvmField val cancelShareTextView: TextView, @JvmField val loadingView: LoadingView,
    @JvmField val posterNavigationBarView: NavigationBarView, @JvmField val posterParentLayout: FrameLayout, @JvmField val posterScrollView: ScrollView,
    @JvmField val shareLayout: LinearLayout, @JvmField val shareMoreTextView: TextView, @JvmField val shareQQTextView: TextView,
    @JvmField val shareSaveTextView: TextView, @JvmField val shareWeChatTextView: TextView, @JvmField val shareWxTimeLineTextView: TextView,
    @JvmField val switchTemplateLayout: LinearLayout, @JvmField val switchTemplateTextView: TextView
)

/** The poster screen's channels: each shares the drawn poster (or saves it) as PosterActivityBase does. */
class WeChatShareAction(private val activity: MediaPosterShareActivity) : (View) -> Unit {
    override fun invoke(view: View) = MediaPosterShareActivity.startShare(activity, InviteShareType.WX_SESSION)
}

class TimelineShareAction(private val activity: MediaPosterShareActivity) : (View) -> Unit {
    override fun invoke(view: View) = MediaPosterShareActivity.startShare(activity, InviteShareType.WX_TIMELINE)
}

class QqShareAction(private val activity: MediaPosterShareActivity) : (View) -> Unit {
    override fun invoke(view: View) = MediaPosterShareActivity.startShare(activity, InviteShareType.QQ)
}

class SaveShareAction(private val activity: MediaPosterShareActivity) : (View) -> Unit {
    override fun invoke(view: View) = MediaPosterShareActivity.startShare(activity, InviteShareType.SAVE)
}

/** Cancel closes the poster screen the way it came in, downwards. */
class CancelShareAction(private val activity: MediaPosterShareActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
        activity.overridePendingTransition(0, R.anim.activity_bottom_out_anim)
    }
}

/** Switch: the poster is drawn again with the next template. */
class SwitchTemplateAction(private val activity: MediaPosterShareActivity, private val mediaList: List<com.netease.boo.model.Media>) : (View) -> Unit {
    override fun invoke(view: View) = activity.setupPosterLayout(mediaList)
}

/** "Poster": the selected photos are loaded, then the poster screen opens with them (ImageLoadTarget). */
class SharePosterClickListener(private val activity: MultiMediaShareActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val drawables = HashMap<String, Drawable>()
        activity.viewBinding.loadingView.restartLoading()
        for (media in activity.selectedMediaList) {
            Glide.with(activity).load(MediaUtil.resolveMediaUrl(media, 1080, "2")).into(ImageLoadTarget(media, activity, drawables, activity.selectedMediaList.size))
        }
    }
}
