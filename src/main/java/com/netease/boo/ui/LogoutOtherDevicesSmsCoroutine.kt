/*
 * Asks the server to sign out other devices using the phone number, SMS code and token, and turns
 * the HTTP response or a thrown exception into a CallResult. The request runs on the IO context.
 * For a non-2xx status, the error body is parsed into a Payload to get the server's code and
 * message. A result with no payload re-enables the screen's inputs for a retry, while a payload
 * shows a success toast and closes the activity.
 */
package com.netease.boo.ui

import android.widget.Toast
import com.netease.boo.network.response.NullData
import unnamed.ApiResult
import unnamed.CallResult
import unnamed.ErrorResultFactory
import unnamed.ExceptionFactory
import unnamed.MoshiJson
import unnamed.SuccessResult
import unnamed.UserApi
import unnamed.withIoContext
import unnamed.withMainContext
import com.netease.boo.network.response.Payload
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

class LogoutOtherDevicesSmsCoroutine(
    private val activity: LogoutOtherDevicesSmsActivity,
    private val phoneNumber: String,
    private val smsCode: String,
    private val token: String
) {

    suspend fun logoutOtherDevices() {
        val v: CallResult<Payload<NullData>> = try {
            val resp = withIoContext {
                UserApi.exitOtherDevices(phoneNumber, smsCode, token)
            }
            val code = resp.code()
            val data = resp.body()
            // Only 200 to 299 counts as success, so a 401 goes to the error-body branch.
            if (code !in 200 until 300) {
                // The error body may carry a server payload with its own code and message
                val errorText = resp.errorBody()?.string() ?: ""
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                // If Moshi yields no payload from the error text, the result is NoPayload carrying
                // the HTTP message.
                val payload = MoshiJson.INSTANCE.fromJson(errorText, type, false) as Payload<NullData>?
                when {
                    payload == null -> ApiResult.NoPayload(resp.message(), resp)
                    payload.code == "unauthorized" -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                    else -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                }
            } else if (data != null && code != 204 && code != 205) {
                // A 204 or 205 response falls to NoPayload even with a body object, since neither
                // status carries content.
                SuccessResult("ok", resp.message(), data, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            // JSON encoding and IO failures produce the same local error text, while a
            // JsonDataException goes through a different factory with different text.
            ExceptionFactory.createError(e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error",
                "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        }

        // Every ApiResult, including NotOK, maps to a null body, so only SuccessResult reaches the
        // success branch.
        val body: Payload<NullData>? = when (v) {
            is ApiResult -> {
                if (v is ApiResult.NotOK) {
                    // The unauthorized code replaces the server message with a fixed local text.
                    val message = if (v.code == "unauthorized")
                        "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
                    else
                        v.message
                    // Only NotOK shows a toast, so NoPayload fails silently.
                    withMainContext { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
                }
                null
            }
            is SuccessResult -> v.data
        }

        // Restores clickability of the code field, code button and mobile view, and resets the
        // logout button so the user can try again.
        if (body == null) {
            activity.viewBinding.verCodeEditText.isClickable = true
            activity.viewBinding.getVerificationCodeButton.isClickable = true
            activity.viewBinding.userMobileTextView.isClickable = true
            activity.viewBinding.logoutOtherDevicesButton.reset()
        } else {
            Toast.makeText(activity, activity.getString(R.string.logout_other_devices_success), Toast.LENGTH_SHORT).show()
            activity.finish()
        }
    }
}
