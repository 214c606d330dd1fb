/*
 * Runs after a wrong access password: it waits briefly, shows the failure toast and clears the
 * password field. The first failure only raises the activity's retryCount from 0 to 1. Every later
 * failure, with retryCount at 1, fades in the forgot-password link.
 */
package unnamed

import android.widget.TextView

import com.netease.boo.ui.accessPwd.AccessPasswordActivity
import com.netease.boo.util.view.PasswordEditText
import com.netease.qin.R

import kotlinx.coroutines.delay

class AccessPwdFailureCoroutine(private val activity: AccessPasswordActivity) {

  companion object {

    private const val DELAY_TO_ANIMATE_MILLIS = 200L
  }

  suspend fun run() {
    delay(DELAY_TO_ANIMATE_MILLIS)

    ViewUtils.showToast(activity, activity.getString(R.string.access_pwd_input_failure_hint))
    val passwordEditText =
      activity.findViewById<PasswordEditText>(R.id.passwordEditText)
    passwordEditText.clearInput()

    val retryCount = activity.retryCount

    if(retryCount >= 1) {
      val forgotPwdTextView = activity.findViewById<TextView>(R.id.forgotPwdTextView)
      forgotPwdTextView.fadeIn()
    } else {
      activity.retryCount = retryCount + 1
    }
  }
}
