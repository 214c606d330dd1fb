/*
 * Stores the window's top system inset in the shared height ref and applies it as the top margin
 * of the activity's top bar, passing the insets on unconsumed.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.netease.boo.ui.TimeSubActivity
import kotlin.jvm.internal.Ref

class SupposedHeightInsetsListener(
    private val supposedHeight: Ref.IntRef,
    private val activity: TimeSubActivity
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        supposedHeight.element = insets.systemWindowInsetTop
        activity.binding.topBar.layoutParams = activity.binding.topBar.layoutParams.apply {
            this as ViewGroup.MarginLayoutParams
            topMargin = supposedHeight.element
        }
        return insets
    }

}
