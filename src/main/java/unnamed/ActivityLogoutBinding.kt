package unnamed

import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.boo.util.view.ToolbarView

/** View binding of activity_logout_other_devices_notes, in the form the Android build generates. */
class ActivityLogoutBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val logoutOtherDevicesButton: Button,
    @JvmField val logoutOtherDevicesLayout: ConstraintLayout,
    @JvmField val logoutOtherDevicesNumText1: TextView,
    @JvmField val logoutOtherDevicesNumText2: TextView,
    @JvmField val logoutOtherDevicesNumText3: TextView,
    @JvmField val logoutOtherDevicesTip1: TextView,
    @JvmField val logoutOtherDevicesTip2: TextView,
    @JvmField val logoutOtherDevicesTip3: TextView,
    @JvmField val logoutOtherDevicesTitleTextView: TextView,
    @JvmField val toolbarView: ToolbarView
)
