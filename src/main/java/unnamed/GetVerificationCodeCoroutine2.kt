/*
 * Asks the SMS service to send an account-removal verification code to the given mobile number,
 * running the call through withDefaultContext. It turns the HTTP response into a CallResult, which
 * is a success result, an API error result or a local error result, and then updates the
 * activity's UI. On success it marks the code as sent, focuses the code field with the keyboard
 * open, and counts down the button label once per second before restoring it. The function
 * suspends for the whole countdown, so the code button is only re-enabled once the countdown ends
 * or an error toast has been shown.
 */
package unnamed

import android.widget.Button
import android.widget.EditText
import com.netease.boo.network.requestBody.SmsReq
import com.netease.boo.network.requestBody.UserAction
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.SmsRespData
import com.netease.boo.ui.DeleteAccountSmsActivity
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.delay
import java.io.IOException

suspend fun DeleteAccountSmsActivity.getVerificationCode(mobile: String) {
    // Each branch yields a CallResult. Moshi encoding or data errors and IO failures are caught
    // here and turned into local error results, so they do not propagate to the caller.
    val result: CallResult<Payload<SmsRespData>> = try {
        val resp = withDefaultContext {
            SmsServiceProxy.delegate.sendSms(SmsReq(mobile, type = UserAction.REMOVE_USER.apiName))
        }
        val code = resp.code()
        val body = resp.body()
        // Status codes outside 200..299 are read from the error body, not from body().
        if (code !in 200..299) {
            // Failed requests carry an error payload in the error body
            val errorBody = resp.errorBody()?.string()
            // If the error body parses to null, the result is NoPayload carrying the HTTP message.
            val payload = MoshiJson.INSTANCE.fromJson(
                    errorBody ?: "",
                    Types.newParameterizedType(Payload::class.java, NullData::class.java),
                    false
            ) as Payload<NullData>?
            when {
                payload == null -> ApiResult.NoPayload(resp.message(), resp)
                payload.code == "unauthorized" -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                else -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
            }
        } else if (body != null && code != 204 && code != 205) {
            SuccessResult("ok", resp.message(), body, resp)
        } else {
            ApiResult.NoPayload(resp.message(), resp)
        }
    } catch (e: JsonEncodingException) {
        ExceptionFactory.createError(e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error",
                "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
    }
    when (result) {
        is ApiResult -> {
            // Only the API error branch needs handling here, and it surfaces to the user just as a
            // toast of the result's message.
            ViewUtils.showToast(this, result.message)
        }
        is SuccessResult -> {
            codeSent = true
            findViewById<EditText>(R.id.verCodeEditText).requestFocus()
            findViewById<EditText>(R.id.verCodeEditText).showKeyboard()
            // Count down once per second until the code can be requested again
            for (i in result.data.data.remainingDuration downTo 0) {
                findViewById<Button>(R.id.getVerificationCodeButton)
                        .text = String.format(resources.getString(R.string.delete_account_verification_duration), i)
                delay(1000)
            }
            codeSent = false
            findViewById<Button>(R.id.getVerificationCodeButton)
                    .text = getString(R.string.delete_account_btn_get_verification_code)
        }
    }
    // If the coroutine is cancelled during delay, this line is never reached and the button stays
    // disabled.
    setCodeButtonEnabled(true)
}
