package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.netease.qin.R
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/**
 * @property DEFAULT_FLAG Default constant flag
 * @property titleString Title string
 * @property styleType Background type
 * @property buttonMode Navigation icon type
 * @property layoutResId Content layout resource ID
 * @property footerText Done button text
 * @property descriptionProvider Description text
 * @property buttonTextProvider Button text
 * @property imageUrlProvider Image URL (when empty, the image resource from the arguments is shown instead)
 */
class MessageDialogFragment : BottomDialogFragment() {

    var transformation: BitmapTransformation? = null

    /** Model loaded circle-cropped into the embedded image view */
    var imageModel: Any? = null

    /** Result callback: dialog */
    var onConfirm: ((Dialog) -> Unit)? = null

    /** Result callback */
    var onDismiss: (() -> Unit)? = null

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Lazy, so each argument is read on first use and then stays fixed. A missing desc or
     * image_url gives "", and a missing button_title gives the default label.
     */
    private val descriptionProvider = lazy { arguments?.getString("desc") ?: "" }
    private val buttonTextProvider = lazy { arguments?.getString("button_title") ?: "确认" }
    private val imageUrlProvider = lazy { arguments?.getString("image_url") ?: "" }
    private val titleString       = "消息弹窗"
    private val styleType         = DEFAULT_FLAG + 1
    private val buttonMode        = DEFAULT_FLAG + 2
    private val layoutResId       = R.layout.dialog_bottom_media_common_pull
    private val footerText        = ""

    /**
     * Views looked up by ID, cached until the view is destroyed.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * If the view or the id is absent, null is returned without caching, so a later call tries
     * again; the return leaves findCachedView itself. Found views stay cached until clearViews.
     */
    override fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) {
            view?.findViewById<View>(viewId) ?: return null
        }
    }

    override fun getTitleText(): String = titleString

    /** Content layout resource ID */
    override fun getContentLayoutId(): Int = layoutResId

    /**
     * Get the background type.
     */
    override fun getBackgroundType(): Int = styleType

    /**
     * Get the navigation icon type.
     *
     * @return Navigation icon type
     */
    override fun getNavigationIconType(): Int = buttonMode

    override fun getDoneButtonText(): String = footerText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Widget_App_BottomDialogTheme_White)
    }

    /** Set custom content */
    override fun setupContent(view: View) {
        arguments?.getString("title")?.let { enteredTitle -> setTitle(enteredTitle) }
        // Without arguments this is -1, and a missing key gives Bundle's 0. Both fail the > 0
        // check below, so the image view is hidden.
        val imageResId = arguments?.getInt("image_res_id") ?: -1
        (findCachedView(R.id.dialogDescTextView) as TextView).text = descriptionProvider.value

        (findCachedView(R.id.dialogActionButton) as Button).text = buttonTextProvider.value
        (findCachedView(R.id.dialogActionButton) as Button).applyTextStroke()
        (findCachedView(R.id.dialogActionButton) as Button).setClickAction {
            // The callback runs only while the dialog exists, and the dialog is not dismissed
            // here.
            dialog?.let { onConfirm?.invoke(it) }
        }

        // The remote image is used only when the fragment has a context and the URL is non-empty;
        // otherwise the resource id path runs.
        if (context != null && imageUrlProvider.value != "") {
            com.bumptech.glide.Glide.with(requireContext())
                .asDrawable()
                .load(imageUrlProvider.value)
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        val height = resource.intrinsicHeight
                        val width = resource.intrinsicWidth

                        (findCachedView(R.id.dialogImageView) as ImageView?)?.also { imageView ->
                            // Fit the image into half the screen height or the full screen width, keeping its aspect ratio.
                            val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams

                            // This requires an attached activity; if it is null, the cast throws.
                            val windowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager

                            val metrics = DisplayMetrics()
                            // Real metrics include the system bars.
                            windowManager.defaultDisplay?.getRealMetrics(metrics)

                            val screenHeight = metrics.heightPixels
                            val screenWidth = metrics.widthPixels

                            val maxHeight = screenHeight / 2
                            val maxWidth = screenWidth

                            // Cross-multiplying compares aspect ratios without float division. For
                            // example, a 1080x2340 screen gives limits 1080 wide by 1170 high, and
                            // an 800x600 image fails the check (1170*800 > 1080*600), so it
                            // becomes 1080 wide by 810 high. Integer division truncates.
                            if (maxHeight * width <= maxWidth * height) {

                                layoutParams.height = maxHeight
                                layoutParams.width = maxHeight * width / height

                            } else {

                                layoutParams.height = maxWidth * height / width
                                layoutParams.width = maxWidth

                            }

                            imageView.layoutParams = layoutParams

                            this@MessageDialogFragment.view?.post {
                                // The sheet is as tall as its content once the image is in.
                                val sheet = this@MessageDialogFragment.view?.parent as? View
                                ((sheet?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior<*>)
                                    ?.apply { isHideable = false; peekHeight = this@MessageDialogFragment.view?.height ?: peekHeight }
                            }
                            imageView.setImageDrawable(resource)
                        }
                    }

                    override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) { }
                })
            // This is only reached in the URL branch. Any transformation is applied before the
            // circle crop.
            imageModel?.let {
                if (transformation != null) {
                    com.bumptech.glide.Glide.with(requireContext()).load(it)
                        .transform(MultiTransformation(transformation!!, CircleCrop()))
                        .into(findCachedView(R.id.embedImageView) as ImageView)
                } else {
                    com.bumptech.glide.Glide.with(requireContext()).load(it).circleCrop()
                        .into(findCachedView(R.id.embedImageView) as ImageView)
                }
            }
        } else {

            /** No image URL: show the image resource if one is given, otherwise hide the image view */
            if (imageResId > 0) {
                (findCachedView(R.id.dialogImageView) as ImageView).setImageResource(imageResId)
            } else {
                (findCachedView(R.id.dialogImageView) as ImageView).setGone()
            }
        }

        // Outside taps do not cancel the dialog; the back key goes to BackKeyListener.
        dialog?.setCanceledOnTouchOutside(false)

        dialog?.setOnKeyListener(BackKeyListener())
    }

    override fun onNavigationClick() {
        onDismiss?.invoke()
    }

    /**
     * Clearing the cache stops views from the destroyed hierarchy being returned after the view is
     * recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
