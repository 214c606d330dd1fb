/*
 * Fetches the SMS uplink details for a phone number and redraws the uplink screen from the result.
 * The network call runs on the IO dispatcher, and its Retrofit response is turned into a
 * CallResult: a success with a body, an error payload read from the error body, a missing payload,
 * or a caught exception. Only a success whose payload has non-null data shows the SMS code and
 * target number. Every other outcome shows the failure hint and the reload button. The view calls
 * outside withContext run on the caller's dispatcher, so that dispatcher must be able to touch
 * views.
 */
package unnamed

import android.widget.Button
import android.widget.TextView
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.SmsUplinkInfoResp
import com.netease.boo.ui.login.SmsUplinkActivity
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getSmsUplinkInfoCoroutine(activity: SmsUplinkActivity, phoneNumber: String) {
    activity.isLoading = true
    activity.findViewById<LoadingView>(R.id.smsUplinkLoadingView).restartLoading()
    activity.findViewById<TextView>(R.id.smsUplinkInfoHintTextView).setText(activity.getString(R.string.sms_uplink_loading_sms_uplink_hint))
    // Errors of the call are shown as a toast
    val toastError = true
    val result: CallResult<Payload<SmsUplinkInfoResp>> = try {
        val resp = withContext(Dispatchers.IO) { smsUplinkInfoCallCoroutine(phoneNumber) }
        val code = resp.code()
        val body = resp.body()
        // Any status outside 2xx is a failure. For example, 401 and 500 both go to the error-body
        // parse. 204 and 205 pass this check but end in NoPayload below.
        if (code !in 200..299) {
            // A failed response may still carry a Payload in its error body
            val errorBody = resp.errorBody()?.string()
            val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            // A missing error body is passed to Moshi as an empty string. A null parse result
            // leads to NoPayload.
            val errorPayload = MoshiJson.INSTANCE.fromJson(errorBody ?: "", type, false) as Payload<NullData>?
            if (errorPayload == null) {
                ApiResult.NoPayload(resp.message(), resp)
            } else if (errorPayload.code == "unauthorized") {
                ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
            } else {
                ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
            }
        } else if (body != null && code != 204 && code != 205) {
            SuccessResult("ok", resp.message(), body, resp)
        } else {
            ApiResult.NoPayload(resp.message(), resp)
        }
    } catch (e: JsonEncodingException) {
        ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
        ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: JsonDataException) {
        ApiResult.Excepted("Android Local: Network Error", "数据错误，请稍候再试...", e)
    }
    // Every ApiResult maps to null, so only SuccessResult yields a payload. The when has no else
    // branch, which relies on these two cases covering CallResult.
    val payload: Payload<SmsUplinkInfoResp>? = when (result) {
        is ApiResult -> {
            // Only NotOK, which holds a server error code, raises a toast. An "unauthorized" code
            // replaces the server message with a login-expired notice.
            if (toastError && result is ApiResult.NotOK) {
                val message = if (result.code == "unauthorized") "登录已过期，请重新登录" else result.message
                withContext(Dispatchers.Main) { ViewUtils.showToast(activity, message) }
            }
            null
        }
        is SuccessResult -> result.data as Payload<SmsUplinkInfoResp>
    }
    // A success whose payload has null data ends in the same failure layout as an error.
    val data = payload?.data
    if (data != null) {
        activity.hasSmsUplinkInfo = true
        activity.findViewById<TextView>(R.id.usePhoneNumberTextView).fadeIn()
        activity.findViewById<TextView>(R.id.editSmsTextView).fadeIn()
        activity.findViewById<TextView>(R.id.sendSmsToTextView).fadeIn()
        activity.findViewById<TextView>(R.id.phoneNumberTextView).fadeIn()
        activity.findViewById<TextView>(R.id.smsMessageTextView).fadeIn()
        activity.findViewById<TextView>(R.id.moNumberTextView).fadeIn()
        activity.findViewById<Button>(R.id.sendSmsButton).fadeIn()

        activity.findViewById<Button>(R.id.sendSmsButton).enableView()
        activity.findViewById<Button>(R.id.reloadSmsUplinkInfoButton).setGone()
        activity.findViewById<TextView>(R.id.smsUplinkInfoHintTextView).setText(activity.getString(R.string.sms_uplink_operation_hint))

        // The screen shows the masked number, while the unmasked one was sent to the API.
        activity.findViewById<TextView>(R.id.phoneNumberTextView).text = MiscUtilsKt.maskPhone(phoneNumber)
        activity.findViewById<TextView>(R.id.smsMessageTextView).text = data.smsCode
        activity.findViewById<TextView>(R.id.moNumberTextView).text = data.moNumber
    } else {
        activity.hasSmsUplinkInfo = false
        activity.findViewById<TextView>(R.id.smsUplinkInfoHintTextView).setText(activity.getString(R.string.sms_uplink_load_sms_uplink_info_failure_hint))
        activity.findViewById<TextView>(R.id.smsMessageTextView).setInvisible()
        activity.findViewById<TextView>(R.id.moNumberTextView).setInvisible()
        activity.findViewById<Button>(R.id.sendSmsButton).setGone()
        activity.findViewById<Button>(R.id.reloadSmsUplinkInfoButton).fadeIn()
        activity.findViewById<Button>(R.id.reloadSmsUplinkInfoButton).enableView()
    }
    // This runs after both branches, so any outcome that was caught above clears the loading
    // state.
    activity.isLoading = false
    activity.findViewById<LoadingView>(R.id.smsUplinkLoadingView).setLoaded()
}
