package unnamed

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.netease.boo.ui.TimeSubActivity

class SupposedHeightInsetsListener(
    private val supposedHeight: SupposedHeight,
    private val activity: TimeSubActivity
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        // Stores the status bar height for other users of supposedHeight.
        supposedHeight.value = insets.systemWindowInsetTop
        // Params are reassigned so the top bar lays out again.
        activity.binding.topBar.layoutParams = activity.binding.topBar.layoutParams.apply {
            // Throws if the parent's params lack margins.
            this as ViewGroup.MarginLayoutParams
            topMargin = supposedHeight.value
        }
        // Insets are passed on unconsumed.
        return insets
    }

}
