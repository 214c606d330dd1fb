package unnamed

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.netease.boo.ui.RegionCodeActivity
import com.netease.boo.ui.SmsActivity

// The listeners of SmsActivity (checking the stored user's mobile by an SMS code), in the form of
// LogoutOtherDevicesSmsActivity's.

/** The phone field's text changes: the get-code button follows the number; verify also needs a 6-character code. */
class ClearInputClick(private val activity: SmsActivity) : (Editable?) -> Unit {
    override fun invoke(editable: Editable?) {
        val valid = activity.isPhoneInputValid()
        activity.setGetCodeEnabled(valid)
        activity.viewBinding.verifyBtn.isEnabled = valid && activity.viewBinding.verCodeEt.text.length == 6
    }
}

/** The region code: opens the region list through the screen's result launcher. */
class RegionCodeClick(private val activity: SmsActivity) : (View) -> Unit {
    override fun invoke(view: View) = activity.resultLauncher.launch(Intent(activity, RegionCodeActivity::class.java))
}

/** The region list's result: the chosen code ("86" when none comes back). */
class CallbackAdapter(private val activity: SmsActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.viewBinding.mobileEt.regionCode = result.data?.getStringExtra("res_country_code") ?: "86"
        }
    }
}

/** The get-code button: a code for the stored mobile, once it is the one typed. */
class GetCodeClick(private val activity: SmsActivity, private val mobile: String) : (View) -> Unit {
    override fun invoke(view: View) {
        val phone = activity.viewBinding.mobileEt.phoneNumber
        val region = activity.viewBinding.mobileEt.regionCode
        if (!SmsActivity.isMobileMatched(activity, phone, region, mobile)) return
        activity.setGetCodeEnabled(false)
        activity.launchMain { activity.sendVerificationCode(phone, region) }
    }
}
