/*
 * Sends an SMS verification request off the main thread and sorts the HTTP response into a success
 * or a failure result. Thrown network and JSON errors are turned into failure results as well.
 * Failures may show a toast and then unlock the form for another try. Success shows a confirmation
 * and finishes the activity with RESULT_OK.
 */
package unnamed

import android.app.Activity
import android.widget.Toast
import com.netease.boo.network.requestBody.SmsVerifyReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.SmsActivity
import com.netease.qin.R
import java.io.IOException
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types

class SmsVerifyCoroutine(
    private val activity: SmsActivity,
    private val phoneNumber: String,
    private val verifyCode: String,
    private val token: String
) {
    suspend fun run() {
        // Each branch and each catch produces a value, so `result` is always set before the
        // classification below.
        val result = try {
            @Suppress("EXPERIMENTAL_API_USAGE")
            val result = withDefaultContext {
                UserApi.verifySmsCode(SmsVerifyReq(phoneNumber, verifyCode, token, "get_mkey_user_info"))
            }
            val code = result.code()

            val information = result.body()
            // Any status outside 200..299 is a failure. For example, a 404 goes on to parse the
            // error body.
            if (code !in 200 until 300) {
                // A failed call carries the server's code and message in its error body
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                // A missing error body is parsed as an empty string. If that parse yields null,
                // the result is NoPayload rather than NotOK.
                val payload = MoshiJson.INSTANCE.fromJson(result.errorBody()?.string() ?: "", type, false) as Payload<NullData>?
                if (payload == null) {
                    ApiResult.NoPayload(result.message(), result)
                } else {
                    when (payload.code) {
                        "unauthorized" -> {
                            ApiResult.NotOK("unauthorized", payload.message, payload, result)
                        }
                        else -> {
                            ApiResult.NotOK(payload.code, payload.message, payload, result)
                        }
                    }
                }
            } else if (information != null && code != 204 && code != 205) {
                SuccessResult("ok", result.message(), information, result)
            } else {
                ApiResult.NoPayload(result.message(), result)
            }
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: JsonDataException) {
            // JsonDataException is not an IOException. Data that does not match the expected shape
            // gets its own error message here.
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error",
                "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        }

        val payloadData = when (result) {
            is ApiResult -> {
                // Only NotOK shows a toast. NoPayload and the caught errors fall through silently
                // to a null.
                if (result is ApiResult.NotOK) {
                    val localError = result.code == "unauthorized"
                    // For "unauthorized", the server's message is replaced by a fixed local one.
                    val message = if (localError) "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55" else result.message
                    withMainContext {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    }
                }
                null
            }
            is SuccessResult -> result.data as Payload<NullData>
        }
        // A null here means the call failed. The inputs are made clickable again and the verify
        // button is reset so the user can retry.
        if (payloadData == null) {
            activity.viewBinding.verCodeEt.isClickable = true
            activity.viewBinding.getVerificationCodeBtn.isClickable = true
            activity.viewBinding.mobileEt.isClickable = true
            activity.viewBinding.verifyBtn.reset()
            return
        }

        ViewUtils.showToast(activity, activity.getString(R.string.sms_verification_successful))
        // Sets RESULT_OK before finish() so the calling activity receives the success.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
