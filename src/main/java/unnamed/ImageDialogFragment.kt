/*
 * Shows a bottom sheet with a title, description, confirm button and image, all taken from the
 * fragment arguments. The image comes from a URL loaded through Glide, or else from a positive
 * drawable resource id, and is hidden otherwise. When a URL image arrives, it is scaled to fit
 * within half the screen height and the full width. After layout, the sheet's peek height is set
 * to the view height and hiding is turned off. Outside touches and the back key are swallowed, and
 * confirm and navigation clicks are handed to the caller's listeners. Views are looked up through
 * a cache that onDestroyView clears.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.netease.qin.R
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ImageDialogFragment : BottomDialogFragment() {

    companion object {
        // 定义常量
        const val NO_FLAGS = 0
    }

    private val descriptionText: String by lazy { arguments?.getString("desc") ?: "" } // 弹窗描述文本

    /**
     * Falls back to "确认" when no button_title argument is given.
     */
    private val buttonText: String by lazy { arguments?.getString("button_title") ?: "确认" } // 弹窗确认按钮文本

    /**
     * An empty value means there is no URL, and setupContent then falls back to image_res_id.
     */
    private val imageUrl: String by lazy { arguments?.getString("image_url") ?: "" } // 弹窗图片

    /** 底部弹窗配置*/
    override fun getContentLayoutId(): Int = R.layout.dialog_bottom_common_pull // content layout
    override fun getTitleText(): String = "消息弹窗"
    override fun getDoneButtonText(): String = ""
    override fun getNavigationIconType(): Int = 2
    override fun getBackgroundType(): Int = 1

    /** 底部弹窗 操作函数*/
    var onConfirmListener: ((Dialog) -> Unit)? = null // 弹窗确认事件
    var onDismissListener: (() -> Unit)? = null // 弹框消失事件

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Widget_App_BottomDialogTheme_White)
    }

    override fun setupContent(contentView: View) {
        // 向title中添加文本
        arguments?.getString("title")?.let { setTitle(it) }

        // 整个弹窗的图片
        val drawable = arguments?.getInt("image_res_id") ?:-1

        // 弹窗描述
        (findCachedView(R.id.dialogDescTextView) as TextView).text = descriptionText

        // 弹窗确认按钮
        (findCachedView(R.id.dialogActionButton) as Button).text = buttonText
        (findCachedView(R.id.dialogActionButton) as Button).applyTextStroke()
        (findCachedView(R.id.dialogActionButton) as Button).setClickAction {
            // dialog is null before creation or after dismissal, so the listener only runs with a
            // live Dialog and decides for itself whether to dismiss.
            val bottomDialog = dialog
            if (bottomDialog != null) {
                onConfirmListener?.invoke(bottomDialog)
            }
        }

        if (context != null && imageUrl != "") {
            Glide.with(requireContext())
                .asDrawable()
                .load(imageUrl)
                .into(object: CustomTarget<Drawable>(){

                    override fun onLoadCleared(placeholder: Drawable?) { }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        val width : Int? = resource.getIntrinsicWidth()
                        val height : Int? = resource.getIntrinsicHeight()
                        val imageView = findCachedView(R.id.dialogImageView) as ImageView?
                        imageView?.let {
                            val linearParams = imageView.getLayoutParams() as LinearLayout.LayoutParams
                            val windowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            val displayMetrics = DisplayMetrics()
                            windowManager.defaultDisplay?.getRealMetrics(displayMetrics)
                            // Half the real display height is the tallest the image may be.
                            val screenHeight = displayMetrics.heightPixels/2
                            val screenWidth = displayMetrics.widthPixels
                            // Compares aspect ratios by cross-multiplying. Example: a 1080×2400
                            // screen gives a cap of 1200. For an 800×1000 image, 1200·800=960000 ≤
                            // 1080·1000=1080000, so the height is fixed at 1200 and the width
                            // becomes 800·1200/1000=960.
                            if (screenHeight * width!! <= screenWidth * height!!) {
                                // 高度固定
                                linearParams.height = screenHeight
                                linearParams.width = (width * screenHeight) / height
                            } else {
                                // 宽度固定
                                linearParams.width = screenWidth
                                // Example: a 1000×500 image on the same screen gives 1200000 >
                                // 540000, so the width is 1080 and the height is
                                // 1080·500/1000=540.
                                linearParams.height = (screenWidth * height) / width
                            }
                            imageView.setLayoutParams(linearParams)

                            // Posting waits for the layout pass with the new params, so
                            // view.height includes the resized image.
                            view?.post {
                                // The sheet is as tall as its content once the image is in.
                                val topBehavior = (view!!.parent as View).let { it.layoutParams as CoordinatorLayout.LayoutParams }
                                    .let { it.behavior as BottomSheetBehavior<View> }
                                // Stops the sheet from being dragged away.
                                topBehavior.isHideable = false
                                view?.let { topBehavior.peekHeight = it.height }
                            }
                            imageView.setImageDrawable(resource)
                        }
                    }
                })
        } else {
            if (drawable > 0) {
                (findCachedView(R.id.dialogImageView) as ImageView).setImageResource(drawable)
            } else {
                (findCachedView(R.id.dialogImageView) as ImageView).setGone()
            }
        }

        dialog?.setCanceledOnTouchOutside(false)
        // Returning true for the back key consumes it; other keys pass through.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK // 屏蔽返回键
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    @SuppressLint("MissingSuperCall")
    override fun onNavigationClick() {
        this.onDismissListener?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The first lookup of an id stores the found view; later calls return the cached view until
     * clearViewCache runs.
     */
    override fun findCachedView(viewId: Int): View? = viewCache[viewId] ?: view?.findViewById<View>(viewId)
        ?.also { viewCache[viewId] = it }
}
