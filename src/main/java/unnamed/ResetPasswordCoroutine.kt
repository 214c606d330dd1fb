/*
 * After a 200 ms pause, switches the activity to set-password mode: resets the retry count, clears
 * the input, shows the new-password hint and hides the forgot-password link.
 */
package unnamed

import com.netease.boo.ui.accessPwd.AccessPasswordActivity
import android.widget.TextView
import com.netease.boo.util.view.PasswordEditText
import com.netease.qin.R
import kotlinx.coroutines.delay

suspend fun AccessPasswordActivity.resetPassword() {
        delay(200)
        retryCount = 0
        mode = AccessPasswordActivity.PasswordMode.SET_PWD
        findCachedView<PasswordEditText>(R.id.passwordEditText).clearInput()
        findCachedView<TextView>(R.id.accessPwdInputHintTextView).text = getString(R.string.access_pwd_input_new_hint)
        findCachedView<TextView>(R.id.forgotPwdTextView).setInvisible()
    }
