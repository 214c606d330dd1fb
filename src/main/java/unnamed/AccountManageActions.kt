package unnamed

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.netease.boo.model.User
import com.netease.boo.util.view.LoadingButton
import com.netease.qin.R
import com.netease.boo.ui.AccountManageActivity
import com.netease.boo.ui.DeleteAccountNotesActivity
import com.netease.boo.ui.DeleteAccountSmsActivity
import com.netease.boo.ui.LogoutOtherDevicesNotesActivity
import com.netease.boo.ui.LogoutOtherDevicesSmsActivity
import com.netease.boo.ui.bindingPhone.BindingMobileNotesActivity

/** Account management's bound-phone row: the notes before changing the bound phone. */
class BindingPhoneNotesAction(private val activity: AccountManageActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.launchActivity(Intent(activity, BindingMobileNotesActivity::class.java), null)
}

/** Account management's "log out other devices": the notes first. */
class LogoutOtherDevicesAction(private val activity: AccountManageActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.launchActivity(Intent(activity, LogoutOtherDevicesNotesActivity::class.java), null)
}

/** Account management's "delete account": the notes first. */
class DeleteAccountEntryAction(private val activity: AccountManageActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.launchActivity(Intent(activity, DeleteAccountNotesActivity::class.java), null)
}

/** The delete-account notes' dialog for a number the app can't delete: confirming leaves the notes. */
class ConfirmClickListener(private val activity: DeleteAccountNotesActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}

/** The delete-account SMS screen's button: the server deletes the account once the code checks out. */
class DeleteAccountAction(private val activity: DeleteAccountSmsActivity, private val user: User?) : (View) -> Unit {
    override fun invoke(view: View) {
        val code = activity.findViewById<EditText>(R.id.verCodeEditText).text.toString()
        activity.findViewById<Button>(R.id.getVerificationCodeButton).isClickable = false
        LoadingButton.`startSpinner$default`(activity.findViewById(R.id.deleteAccountButton), 0, 1)
        activity.launchMain { activity.deleteAccount(user?.mobile.toString(), code) }
    }
}