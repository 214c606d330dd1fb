/*
 * After a 200 ms pause, keeps the first password entry in the shared holder, clears the input
 * field and shows the prompt to enter it again.
 */
package unnamed

import com.netease.boo.ui.accessPwd.AccessPasswordActivity
import com.netease.boo.util.view.PasswordEditText
import com.netease.qin.R
import android.widget.TextView
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

class PasswordConfirmHintCoroutine(private val pwdHolder: Ref.ObjectRef<String>,
                                   private val password: String,
                                   private val activity: AccessPasswordActivity) {

    public suspend operator fun invoke() {
        delay(200L)
        // Written before the field is cleared, so the entered value survives the reset.
        pwdHolder.element = password
        activity.findCachedView<PasswordEditText>(R.id.passwordEditText).clearInput()
        activity.findCachedView<TextView>(R.id.accessPwdInputHintTextView).text = activity.getString(R.string.access_pwd_input_again_hint)
    }
}
