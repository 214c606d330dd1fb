package unnamed

import android.content.Intent
import android.view.View
import com.netease.boo.ui.LogoutOtherDevicesNotesActivity
import com.netease.boo.ui.LogoutOtherDevicesSmsActivity

/** The notes' button: the SMS check that logs the other devices out. */
class LogoutOtherDevicesListener(private val activity: LogoutOtherDevicesNotesActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.launchActivity(Intent(activity, LogoutOtherDevicesSmsActivity::class.java), null)
}

/** The get-code button of logging out other devices: a code for the bound number, once it is the one typed. */
class SendSmsClickAction(private val activity: LogoutOtherDevicesSmsActivity, private val oldMobile: String) : (View) -> Unit {
    override fun invoke(view: View) {
        val phone = activity.viewBinding.userMobileTextView.phoneNumber
        val region = activity.viewBinding.userMobileTextView.regionCode
        if (!LogoutOtherDevicesSmsActivity.verifyMobileMatches(activity, phone, region, oldMobile)) return
        activity.updateGetCodeButton(false)
        activity.launchMain { LogoutSmsCodeJob(activity, phone, region)() }
    }
}

