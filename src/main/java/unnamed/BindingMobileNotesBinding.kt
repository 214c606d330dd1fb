package unnamed

import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import com.netease.boo.util.view.ToolbarView

/** View binding of activity_binding_mobile_notes, in the form the Android build generates. */
class BindingMobileNotesBinding(
    @JvmField val root: ScrollView,
    @JvmField val bindingButton: Button,
    @JvmField val bindingMobileNoteTitleTextView: TextView,
    @JvmField val bindingMobileTipTitleTextView: TextView,
    @JvmField val bindingPhoneTip1TextView: TextView,
    @JvmField val bindingPhoneTip2TextView: TextView,
    @JvmField val bindingPhoneTip3TextView: TextView,
    @JvmField val bindingPhoneTip4TextView: TextView,
    @JvmField val bindingPhoneTip5TextView: TextView,
    @JvmField val licenseView: TextView,
    @JvmField val num1TextView: TextView,
    @JvmField val num2TextView: TextView,
    @JvmField val num3TextView: TextView,
    @JvmField val num4TextView: TextView,
    @JvmField val num5TextView: TextView,
    @JvmField val toolbarView: ToolbarView
)
