/*
 * Requests an SMS verification code for a phone number from the SMS screen. The request runs in
 * withDefaultContext, and the HTTP response or any IO or JSON exception becomes a result object.
 * On an ApiResult, the function shows its message in a toast and re-enables the get-code button.
 * On success, it focuses the code field, shows the keyboard and counts down on the button once per
 * second before re-enabling it.
 */
package unnamed

import com.netease.boo.network.requestBody.SmsReq
import com.netease.boo.network.requestBody.UserAction
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.SmsActivity
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.delay
import java.io.IOException
import java.lang.reflect.ParameterizedType

/**
 * This suspends for the whole countdown, so on success it returns only after about
 * remainingDuration + 1 seconds.
 */
suspend fun SmsActivity.sendVerificationCode(phoneNumber: String, countryCode: String) {
    val service = SmsServiceProxy.delegate
    val result = try {
        val resp = withDefaultContext {
            val action = UserAction.GET_MKEY_USER_INFO
            service.sendSms(SmsReq(phoneNumber, countryCode, "get_mkey_user_info"))
        }
        val code = resp.code()
        val body = resp.body()
        // Any status outside 200..299, such as 404 or 500, is an error: the error body is decoded
        // as a Payload without data, and a null decode result gives NoPayload.
        if (code !in 200 until 300) {
            // the error body is parsed as a payload without data
            val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            val errorPayload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(resp.errorBody()?.string() ?: "", type, false)
            if (errorPayload == null) {
                ApiResult.NoPayload(resp.message(), resp)
            } else if (errorPayload.code == "unauthorized") {
                ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
            } else {
                ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
            }
        } else if (body != null && code != 204 && code != 205) {
            // Only a 2xx response with a non-null body, other than 204 or 205, becomes a success
            // tagged "ok". Any other 2xx response falls through to NoPayload.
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
            ViewUtils.showToast(this, result.message)
            setGetCodeEnabled(true)
        }
        is SuccessResult -> {
            val data = result.data.data

            // codeSending stays true for the whole countdown and is reset only after the loop
            // ends.
            codeSending = true
            // 请求焦点、并显示键盘
            viewBinding.verCodeEt.requestFocus()
            viewBinding.verCodeEt.showKeyboard()

            // The range includes both ends, so remainingDuration 60 shows 60 down to 0: 61 texts,
            // each held for one second.
            for (i in data.remainingDuration downTo 0) {
                viewBinding.getVerificationCodeBtn.text = String.format(
                    resources.getString(R.string.logout_other_devices_verification_duration), i
                )
                delay(1000L)
            }

            codeSending = false
            viewBinding.getVerificationCodeBtn.text = getString(R.string.delete_account_btn_get_verification_code)
            // The button is re-enabled only after the countdown, so a second request cannot start
            // while one is counting down.
            setGetCodeEnabled(true)
        }
    }
}
