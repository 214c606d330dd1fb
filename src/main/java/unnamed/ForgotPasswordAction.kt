package unnamed

import android.content.Intent
import android.view.View
import com.netease.boo.ui.accessPwd.AccessPasswordActivity
import com.netease.boo.ui.accessPwd.ForgotPwdActivity

/**
 * The lock password screen's "forgot password" link: the reset by SMS code (ForgotPwdActivity),
 * whose RESULT_OK on request 161 lets the user set a new password.
 */
class ForgotPasswordAction(private val activity: AccessPasswordActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.launchActivity(Intent(activity, ForgotPwdActivity::class.java), 161)
    }
}
