package unnamed

import android.content.Intent
import android.view.View
import com.netease.boo.ui.AboutPeekabooActivity
import com.netease.boo.ui.AccountManageActivity
import com.netease.boo.ui.SettingActivity
import com.netease.boo.ui.LicenseActivity
import com.netease.boo.ui.login.LoginActivity
import android.widget.TextView

/** Settings' "about" row: the About screen. */
class AboutPeekabooClickAction(private val activity: SettingActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.launchActivity(Intent(activity, AboutPeekabooActivity::class.java), null)
}

/** Settings' "account management" row: login's account screen. */
class AccountManagementClickAction(private val activity: SettingActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.launchActivity(Intent(activity, AccountManageActivity::class.java), null)
}

/** The notification switch follows the system's setting, so a tap opens it as the row does (go_open_push). */
class NotificationSwitchClickAction(private val activity: SettingActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        PeekabooLinkRouter.instance.routeUri(activity, PeekabooLinkRouter.instance.buildInternalUri("go_open_push", null), false)
    }
}

/**
 * Settings' third-party SDK list rows: the code names no page of their own, so each opens the
 * agreement page (privacy policy, whose list of shared data covers the SDKs) under the row's text.
 */
class SdkClickAction(private val activity: SettingActivity) : (View) -> Unit {
    override fun invoke(view: View) =
        LicenseActivity.launch(activity, null, (view as TextView).text.toString(), LoginActivity.AGREEMENT_URL)
}

class UnisdkClickAction(private val activity: SettingActivity) : (View) -> Unit {
    override fun invoke(view: View) =
        LicenseActivity.launch(activity, null, (view as TextView).text.toString(), LoginActivity.AGREEMENT_URL)
}
