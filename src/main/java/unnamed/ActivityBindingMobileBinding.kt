package unnamed

import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.netease.boo.util.view.LoadingButton
import com.netease.boo.util.view.PhoneNumberEditText
import com.netease.boo.util.view.ToolbarView

/** View binding of activity_binding_mobile, in the form the Android build generates. */
class ActivityBindingMobileBinding(
    @JvmField val root: ScrollView,
    @JvmField val titleTextView: TextView,
    @JvmField val phoneNumberView: PhoneNumberEditText,
    @JvmField val verCodeEditText: EditText,
    @JvmField val getCodeButton: Button,
    @JvmField val confirmButton: LoadingButton,
    @JvmField val toolbarView: ToolbarView
)
