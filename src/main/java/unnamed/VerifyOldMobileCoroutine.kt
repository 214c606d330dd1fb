package unnamed

import android.widget.Toast
import com.netease.boo.ui.bindingPhone.BindingMobileActivity

/**
 * The first step of changing the bound phone: the server checks the current number's SMS code
 * (confirm_old_mobile); then the same screen asks for the new number.
 */
suspend fun verifyOldMobile(activity: BindingMobileActivity, mobile: String, countryCode: String, smsCode: String) {
    BindingMobileActivity.disableInputs(activity)
    val result = CallResult.request { UserApi.confirmOldMobile(mobile, countryCode, smsCode) }
    BindingMobileActivity.enableInputs(activity)
    if (result is ApiResult) {
        Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
        return
    }
    BindingMobileActivity.launch(activity, null, BindingMobileActivity.MODE_BIND_NEW)
    activity.finish()
}
