/*
 * Gives the same subclass contract as the non-pull bottom dialog, but always inflates
 * pull_dialog_bottom and picks the corner style by setting the background of its root layout.
 * Tapping the navigation icon runs onDoneClick and then dismisses. The done button is hidden when
 * its label is empty; otherwise a tap only dismisses. Content is inflated without a parent and
 * then added to the content frame. After the first layout pass, the title gets equal side padding
 * so it stays centered between the two header buttons.
 */
package com.netease.boo.util.view

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.qin.R
import kotlin.math.max
import unnamed.BaseDialogFragment
import unnamed.BottomDialog
import unnamed.ViewIds
import unnamed.applyTitleStyle
import unnamed.click
import unnamed.gone
import unnamed.visible

abstract class BaseBottomPullDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * Replaces the sheet container's behavior, exactly as in BaseBottomDialogFragment; the
         * parent must use CoordinatorLayout params.
         */
        fun expandBottomSheet(view: View) {
            (view.parent as View).run {
                (layoutParams as CoordinatorLayout.LayoutParams).let { lp ->
                    // 屏蔽拖动手势，直接展开
                    val b = object : BottomSheetBehavior<View>() {
                        // Returning false keeps nested scrolling content from moving the sheet.
                        override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
                            return false
                        }

                        override fun j(parent: CoordinatorLayout, child: View, event: MotionEvent): Boolean {
                            return false
                        }
                    }
                    lp.setBehavior(b)
                    b.M(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
        }

        // 标题左右留出与按钮相同的宽度，使其居中
        fun adjustTitlePadding(fragment: BaseBottomPullDialogFragment) {
            // Widths are only real after layout, which is why the caller posts this; a missing
            // view counts as 0.
            val doneWidth = fragment.mView?.findViewById<Button>(ViewIds.dialogDoneButton)?.width ?: 0
            val navigationWidth = fragment.mView?.findViewById<ImageView>(ViewIds.dialogNavigationImageView)?.width
                    ?: 0
            // Example: a done button 120 px wide and an icon 48 px wide give 120 px of padding on
            // both sides, so the title's center matches the sheet's center.
            val padding = max(doneWidth, navigationWidth)
            // Top padding is forced to 0 and the existing bottom padding is kept.
            fragment.mView?.findViewById<TextView>(ViewIds.dialogTitleTextView)?.setPadding(padding, 0, padding, fragment.mView
                    .findViewById<TextView>(ViewIds.dialogTitleTextView).paddingBottom)
        }
    }

    enum class CornerStyle {
        RADIUS, RECT
    }

    enum class NavigationType {
        UP, CLOSE, NONE
    }

    abstract val contentLayoutId: Int
    abstract val titleText: String
    abstract val doneButtonText: String
    abstract val cornerStyle: CornerStyle
    abstract val navigationType: NavigationType

    /**
     * Called only from the navigation icon's tap, just before dismiss; the done button does not
     * call it.
     */
    open fun onDoneClick() {
    }

    open val shouldExpandOnCreate: Boolean = false

    abstract fun onContentInflated(contentRootView: View)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomDialog(this.getContext()!!, this.mTheme)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.Widget_App_BottomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pull_dialog_bottom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when (this.cornerStyle) {
            // RADIUS uses the rounded drawable background and RECT uses plain white; the layout
            // itself is the same for both.
            BaseBottomPullDialogFragment.CornerStyle.RADIUS -> mView.findViewById<LinearLayout>(ViewIds.dialogRootLayout).setBackgroundResource(R.drawable.bg_bottom_circular_corner_24)
            BaseBottomPullDialogFragment.CornerStyle.RECT -> mView.findViewById<LinearLayout>(ViewIds.dialogRootLayout).setBackgroundResource(R.color.white)
        }
        val navView = mView.findViewById<ImageView>(ViewIds.dialogNavigationImageView)
        when (this.navigationType) {
            NavigationType.UP -> navView.setImageResource(R.drawable.icon_arrow_grey_16_left)
            NavigationType.CLOSE -> navView.setImageResource(R.drawable.icon_close_gray_16)
            NavigationType.NONE -> navView.gone()
        }
        // The hook runs before dismiss, so it still sees the dialog showing.
        navView.click { onDoneClick(); this.dismiss() }
        setTitleText(this.titleText)
        mView.findViewById<Button>(ViewIds.dialogDoneButton).let {
            if (this.doneButtonText.isNotEmpty()) {
                it.text = this.doneButtonText
                // This button only dismisses; no subclass hook runs.
                it.click {
                    this.dismiss()
                }

            } else it.gone()
        }
        // Posted on the icon so both header views are measured before their widths are read.
        mView.findViewById<ImageView>(ViewIds.dialogNavigationImageView).post { adjustTitlePadding(this@BaseBottomPullDialogFragment) }
        // A null root means the content root's own layout_ attributes are not applied; addView
        // then gives it the frame's default params, and onContentInflated receives the content's
        // own top view.
        View.inflate(this.getContext(), this.contentLayoutId, null).let {
            mView.findViewById<FrameLayout>(ViewIds.dialogContent).addView(it)
            this.onContentInflated(it)
        }
        // Posted so the parent CoordinatorLayout is in place before its params are cast.
        if (shouldExpandOnCreate) view.post { expandBottomSheet(view) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotating to landscape dismisses the dialog.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) this.dismiss()
    }

    fun setTitleText(title: String) {
        mView.findViewById<TextView>(ViewIds.dialogTitleTextView).let {
            if (title.isNotEmpty()) {
                it.applyTitleStyle()
                it.visible()
                it.text = title
            } else it.gone()
        }
    }

}
