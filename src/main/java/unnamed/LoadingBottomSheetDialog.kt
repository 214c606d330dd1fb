/*
 * Shows a dialog whose content sits inside a bottom sheet with a loading indicator. It is built
 * from an inflated container that holds a coordinator, a touch_outside view and the sheet itself.
 * Every setContentView call goes through wrapInBottomSheet, which creates the container and its
 * BottomSheetBehavior once and reuses them afterwards. The cancelable flag controls whether the
 * sheet can be dragged to hidden, which cancels the dialog, and whether accessibility offers a
 * dismiss action. startLoading and stopLoading work only after content containing the loadingView
 * id has been set.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R

/**
 * A dialog shown as a bottom sheet that holds a [LoadingView].
 */
class LoadingBottomSheetDialog : AppCompatDialog {
    /**
     * Null until ensureContainerAndBehavior first runs; cancel() and the setContentView overloads
     * trigger that creation.
     */
    @JvmField
    var behavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Root of the inflated layout; this, not the caller's view, is what the dialog's own
     * setContentView receives.
     */
    @JvmField
    var container: FrameLayout? = null

    /**
     * Mirrors the dialog's cancelable state and is copied into behavior.isHideable when the
     * behavior is created or when setCancelable changes it.
     */
    @JvmField
    var cancelable = true

    @JvmField
    var canceledOnTouchOutside = true

    /**
     * Becomes true on the first setCanceledOnTouchOutside call and is not reset anywhere in this
     * class.
     */
    @JvmField
    var canceledOnTouchOutsideSet = false

    /**
     * Registered once on the behavior. Reaching STATE_HIDDEN, which dragging can do only while the
     * sheet is hideable, cancels the dialog.
     */
    @JvmField
    val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    cancel()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun cancel() {
        // A cancel that comes before any content was set still builds the container and behavior,
        // so the behavior exists from here on.
        if (behavior == null) {
            ensureContainerAndBehavior()
        }
        behavior!!
        super.cancel()
    }

    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        // Does nothing when the value is unchanged. If the behavior does not exist yet, its
        // creation reads this field later instead.
        if (this.cancelable != cancelable) {
            this.cancelable = cancelable
            if (behavior != null) {
                behavior!!.isHideable = cancelable
            }
        }
    }

    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        super.setCanceledOnTouchOutside(cancel)
        // Turning touch-outside cancelling on forces the flag to true, while turning it off leaves
        // cancelable as it was. Only the field is written here, not the behavior's hideable flag.
        if (cancel && !cancelable) {
            cancelable = true
        }
        canceledOnTouchOutside = cancel
        canceledOnTouchOutsideSet = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        if (window != null) {
            // Clears the translucent status flag and lets the window draw the system bar
            // backgrounds, then stretches the window to match the parent in both dimensions.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onStart() {
        super.onStart()
        val behavior = behavior
        // A sheet left hidden from a previous showing would stay invisible, so it is reset to
        // collapsed before the dialog appears.
        if (behavior != null && behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    override fun setContentView(layoutResId: Int) {
        // wrapInBottomSheet returns the container, which is non-null once
        // ensureContainerAndBehavior has run, so this !! holds.
        super.setContentView(wrapInBottomSheet(layoutResId, null, null)!!)
    }

    override fun setContentView(view: View) {
        // Passing 0 as the layout id makes wrapInBottomSheet use the given view.
        super.setContentView(wrapInBottomSheet(0, view, null)!!)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(wrapInBottomSheet(0, view, params)!!)
    }

    /**
     * Inflates only while container is null, so the behavior lookup, the callback registration and
     * the hideable setup each happen once per dialog.
     */
    fun ensureContainerAndBehavior(): FrameLayout? {
        if (container == null) {
            val layout =
                View.inflate(context, R.layout.design_loading_bottom_sheet_dialog, null) as FrameLayout
            container = layout
            behavior = BottomSheetBehavior.from(layout.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!)
            behavior!!.addBottomSheetCallback(bottomSheetCallback)
            behavior!!.isHideable = cancelable
        }
        return container
    }

    fun startLoading() {
        // findViewById searches the dialog's content, so this throws until content containing
        // loadingView has been set.
        findViewById<LoadingView>(R.id.loadingView)!!.restartLoading()
    }

    fun stopLoading() {
        findViewById<LoadingView>(R.id.loadingView)!!.setLoaded()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun wrapInBottomSheet(layoutResId: Int, view: View?, params: ViewGroup.LayoutParams?): View? {
        ensureContainerAndBehavior()
        val coordinator = container!!.findViewById<CoordinatorLayout>(R.id.coordinator)!!
        var wrappedView = view
        if (layoutResId != 0 && view == null) {
            // Inflated with the coordinator as parent so that its layout params are resolved, but
            // not attached, because it is added to the sheet below.
            wrappedView = layoutInflater.inflate(layoutResId, coordinator, false)
        }
        val bottomSheet = container!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        if (params == null) {
            bottomSheet.addView(wrappedView)
        } else {
            bottomSheet.addView(wrappedView, params)
        }

        // Each wrap installs a new click listener on the view outside the sheet, replacing any
        // earlier one.
        coordinator.findViewById<View>(R.id.touch_outside)!!.setOnClickListener(TouchOutsideClickListener(this))

        // Handle accessibility events
        ViewCompat.setAccessibilityDelegate(
            bottomSheet,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // Dismiss is offered to accessibility services only while the dialog is
                    // cancelable, the same rule that controls isHideable.
                    if (cancelable) {
                        info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS)
                        info.isDismissable = true
                    } else {
                        info.isDismissable = false
                    }
                }

                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {
                    // cancelable is read when the action arrives, so later setCancelable calls
                    // take effect without registering the delegate again.
                    if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS && cancelable) {
                        cancel()
                        return true
                    }
                    return super.performAccessibilityAction(host, action, args)
                }
            }
        )
        bottomSheet.setOnTouchListener { _, _ ->
            // Consume the event and prevent it from falling through
            true
        }
        return container
    }

    companion object {
        const val INITIAL_STATE: Int = 0
    }
}
