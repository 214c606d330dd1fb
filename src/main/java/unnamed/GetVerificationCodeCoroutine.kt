/*
 * Requests an SMS verification code, then runs the resend countdown on the binding-mobile screen.
 * The request runs on the IO dispatcher, and its status and body become a SuccessResult or an
 * ApiResult; JSON or I/O exceptions become network or data error results. An ApiResult is shown as
 * a toast and re-enables the get-code button. A success focuses the code field, opens the keyboard
 * and counts down remainingDuration seconds on the button before restoring it.
 */
package unnamed

import com.netease.boo.network.requestBody.SmsReq
import com.netease.boo.network.requestBody.UserAction
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.bindingPhone.BindingMobileActivity
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.IOException

internal suspend fun BindingMobileActivity.getVerificationCode(moileNumber: String, countryCode: String, type: UserAction) {
    val result = try {
        val resp = withContext(Dispatchers.IO) {
            SmsServiceProxy.delegate.sendSms(SmsReq(moileNumber, countryCode, type.apiName))
        }
        val code = resp.code()
        val body = resp.body()
        // For a non-2xx status the error body is read as Payload<NullData>; a null payload gives
        // NoPayload, otherwise NotOK with the server's code and message.
        if (code !in 200..299) {
            // The error body is parsed as a payload without data
            val errorString = resp.errorBody()?.string()
            val payloadType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            val payload = MoshiJson.INSTANCE.fromJson(errorString ?: "", payloadType, false) as Payload<NullData>?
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
    val data = when (result) {
        is ApiResult -> {
            ViewUtils.showToast(this, result.message)
            setGetCodeEnabled(true)
            null
        }
        is SuccessResult -> result.data.data
    }
    // True only while a countdown runs; a failed request leaves it false and returns here.
    codeCountingDown = data != null
    data ?: return
    viewBinding.verCodeEditText.requestFocus()
    viewBinding.verCodeEditText.showKeyboard()
    // 更新倒计时
    repeat(data.remainingDuration + 1) { times ->
        viewBinding.getCodeButton.text = resources.getString(R.string.delete_account_verification_duration).format(data.remainingDuration - times)
        // Each pass shows the remaining seconds and then waits one second: with remainingDuration
        // 60 the button reads 60 down to 0 over 61 passes.
        delay(1000L)
    }
    codeCountingDown = false
    viewBinding.getCodeButton.text = getString(R.string.delete_account_btn_get_verification_code)
    setGetCodeEnabled(true)
}
