/*
 * Builds a bottom-sheet dialog frame; subclasses supply the content layout, title, done label,
 * corner style and navigation icon through abstract members. onCreate sets the bottom-dialog
 * theme, and onCreateDialog later hands that theme to BottomDialog. onCreateView picks the rounded
 * or square frame. onViewCreated wires the header, then inflates the subclass layout into the
 * frame's content container and calls onContentInflated. Both header buttons run their hook and
 * then dismiss. When shouldExpandOnCreate is true, the sheet's behavior is swapped after layout so
 * it opens fully expanded.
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
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.qin.R
import unnamed.BaseDialogFragment
import unnamed.BottomDialog
import unnamed.ViewIds
import unnamed.applyTitleStyle
import unnamed.click
import unnamed.gone
import unnamed.visible

abstract class BaseBottomDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * The dialog view's parent must have CoordinatorLayout params, or the casts throw; the new
         * behavior replaces whatever behavior was there before.
         */
        fun expandBottomSheet(view: View) {
            (view.parent as View).run {
                (layoutParams as CoordinatorLayout.LayoutParams).let { lp ->
                    // 屏蔽拖动手势，直接展开
                    val b = object : BottomSheetBehavior<View>() {
                        // Refusing every nested scroll means scrolling content inside the sheet
                        // can never drag it.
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
    }

    enum class CornerStyle {
        RADIUS, RECT
    }

    enum class NavigationType {
        UP, CLOSE, NONE
    }

    abstract val contentLayoutId: Int
    /**
     * An empty string hides the title view (see setTitleText).
     */
    abstract val titleText: String
    /**
     * An empty string hides the done button (see setDoneButtonText).
     */
    abstract val doneButtonText: String
    abstract val cornerStyle: CornerStyle
    abstract val navigationType: NavigationType

    /**
     * Runs on a navigation icon tap, before dismiss, so the dialog is still showing; the default
     * does nothing.
     */
    open fun onNavigationClick() {
    }

    open fun onDoneClick() {
    }

    open val shouldExpandOnCreate: Boolean = false

    abstract fun onContentInflated(contentRootView: View)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to a context.
        return BottomDialog(this.getContext()!!, this.mTheme)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which reads mTheme set here; style 0 is the normal
        // dialog style.
        setStyle(0, R.style.Widget_App_BottomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both layouts must contain every view id looked up in onViewCreated.
        return inflater.inflate(when (this.cornerStyle) {
            CornerStyle.RADIUS -> R.layout.dialog_bottom
            CornerStyle.RECT -> R.layout.dialog_bottom_rect
        }, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navView = mView.findViewById<ImageView>(ViewIds.dialogNavigationImageView)
        when (this.navigationType) {
            NavigationType.UP -> navView.setImageResource(R.drawable.icon_arrow_grey_16_left)
            NavigationType.CLOSE -> navView.setImageResource(R.drawable.icon_close_gray_16)
            // A gone icon cannot be tapped, so the click set below is inert in this case.
            NavigationType.NONE -> navView.gone()
        }
        navView.click { onNavigationClick(); dismiss() }
        setTitleText(this.titleText)
        setDoneButtonText(this.doneButtonText)
        mView.findViewById<Button>(ViewIds.dialogDoneButton).click {
            onDoneClick()
            this.dismiss()
        }
        // With a non-null root, View.inflate attaches the layout and returns that root, so
        // onContentInflated receives the dialogContent container rather than the content's own top
        // view.
        View.inflate(this.getContext(), this.contentLayoutId, mView?.findViewById(ViewIds.dialogContent)).run {
            this@BaseBottomDialogFragment.onContentInflated(this)
        }
        // Posted so the view is attached to its CoordinatorLayout parent before its layout params
        // are cast.
        if (shouldExpandOnCreate) view.post { expandBottomSheet(view) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any change to landscape closes the dialog; it is not rebuilt.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) this.dismiss()
    }

    /**
     * Can be called again after creation to change or hide the title.
     */
    fun setTitleText(title: String) {
        mView.findViewById<TextView>(ViewIds.dialogTitleTextView).let {
            if (title.isNotEmpty()) {
                it.applyTitleStyle()
                it.visible()
                it.text = title
            } else it.gone()
        }
    }

    /**
     * An empty label hides the button; a non-empty one shows it again.
     */
    fun setDoneButtonText(str: String) {
        mView.findViewById<Button>(ViewIds.dialogDoneButton).let {
            if (str.isNotEmpty()) {
                it.visible()
                it.text = str
            } else it.gone()
        }
    }
}
