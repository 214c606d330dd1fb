/*
 * Requests an SMS code for the "exit_other_devices" purpose for the given phone and country code,
 * then drives the activity's code button. Any ApiResult toasts its message and re-enables the
 * button at once. A success marks sendingCode, focuses the code field with the keyboard, and
 * counts down remainingDuration on the button. It then restores the button's label and enables it.
 * The countdown keeps this call suspended, so cancelling its coroutine stops the button updates
 * partway.
 */
package unnamed

import android.widget.Toast
import com.netease.boo.network.requestBody.SmsReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.SmsRespData
import com.netease.boo.ui.LogoutOtherDevicesSmsActivity
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.delay

class LogoutSmsCodeJob(
  private val activity: LogoutOtherDevicesSmsActivity,
  private val phoneNumber: String,
  private val countryCode: String
) {
  suspend operator fun invoke() {
    val result = try {
      // The request runs on the default context. The UI updates below run wherever the caller
      // resumes.
      val resp = withDefaultContext { SmsServiceProxy.delegate.sendSms(SmsReq(phoneNumber, countryCode, "exit_other_devices")) }
      val code = resp.code()
      val body = resp.body()
      // Any status outside 2xx is an error. A null error body is passed on as an empty string, and
      // a null parse result becomes NoPayload.
      if (code !in 200..299) {
        // A failed response carries its error payload in the error body
        val errorText = resp.errorBody()?.string()
        val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
        val payload = MoshiJson.INSTANCE.fromJson(errorText ?: "", type, false) as Payload<NullData>?
        if (payload == null) {
          ApiResult.NoPayload(resp.message(), resp)
        } else if (payload.code == "unauthorized") {
          ApiResult.NotOK(payload.code, payload.message, payload, resp)
        } else {
          ApiResult.NotOK(payload.code, payload.message, payload, resp)
        }
      } else if (body != null && code != 204 && code != 205) {
        SuccessResult("ok", resp.message(), body, resp)
      } else {
        ApiResult.NoPayload(resp.message(), resp)
      }
    } catch (e: JsonEncodingException) {
      ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
      ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: JsonDataException) {
      ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }

    // NotOK and NoPayload take the same path: a toast with the result's message, then the button
    // is enabled again.
    when (result) {
      is ApiResult -> {
        Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show()
        activity.updateGetCodeButton(true)
      }
      else -> {
        // This assumes a success body is a Payload whose data is SmsRespData.
        val data = ((result as SuccessResult<*>).data as Payload<*>).data as SmsRespData
        // sendingCode stays true for the whole countdown and is cleared only after it ends.
        activity.sendingCode = true

        activity.viewBinding.verCodeEditText.requestFocus()
        activity.viewBinding.verCodeEditText.showKeyboard()

        // Count down before a new code can be requested
        var time = data.remainingDuration
        // The loop shows every value from remainingDuration down to 0. For example, 3 shows 3, 2,
        // 1, 0 over about four seconds. A negative duration skips it.
        while (time > -1) {
          activity.viewBinding.getVerificationCodeButton.text =
            String.format(activity.resources.getString(R.string.logout_other_devices_verification_duration), time)
          delay(1000)
          --time
        }

        activity.sendingCode = false

        activity.viewBinding.getVerificationCodeButton.text = activity.getString(R.string.delete_account_btn_get_verification_code)
        activity.updateGetCodeButton(true)
      }
    }
  }
}
