package unnamed

import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.boo.util.view.LoadingButton
import com.netease.boo.util.view.PhoneNumberEditText
import com.netease.boo.util.view.ToolbarView

/** View binding of activity_logout_other_devices_sms, in the form the Android build generates. */
class LogoutOtherDevicesSmsBinding(
    @JvmField val root: ScrollView,
    @JvmField val getVerificationCodeButton: Button,
    @JvmField val logoutOtherDevicesButton: LoadingButton,
    @JvmField val logoutOtherDevicesSmsPanelLayout: ConstraintLayout,
    @JvmField val rootScrollView: ScrollView,
    @JvmField val sendSmsTitleTextView: TextView,
    @JvmField val toolbarView: ToolbarView,
    @JvmField val userMobileTextView: PhoneNumberEditText,
    @JvmField val verCodeEditText: EditText
)
