/*
 * Binds a new mobile number to the account from the binding screen and reacts to the outcome. The
 * modifyMobile response is sorted into a success result, an ApiResult for HTTP errors or empty
 * bodies, or a factory-built error for caught network and JSON exceptions. An ApiResult outcome
 * shows a dialog or toast, unlocks the inputs and stops. Otherwise a coroutine in the given scope
 * rebinds push and requests user info, local data is cleared, and a success dialog leads back to
 * the splash screen.
 */
package unnamed

import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.bindingPhone.BindingMobileActivity
import android.content.Intent
import android.widget.Toast
import com.netease.boo.ui.SplashActivity
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.lang.reflect.ParameterizedType

internal suspend fun BindingMobileActivity.handleBindingNewMobile(
    scope: CoroutineScope,
    mobile: String,
    countryCode: String,
    verifyCode: String
) {
    // Inputs stay locked during the request; both the failure branch and the success path below
    // unlock them again.
    BindingMobileActivity.disableInputs(this@handleBindingNewMobile)
    when (val bindResult = try {
        val resp = coroutineScope { UserApi.modifyMobile(mobile, countryCode, verifyCode) }
        val code = resp.code()
        val body = resp.body()
        // Any status outside 200..299, such as 401 or 500, is read as an error; a 2xx with a body,
        // except 204 and 205, is a success; every other 2xx becomes NoPayload.
        if (code !in 200 until 300) {
            // Error responses carry a Payload<NullData> as JSON in the error body
            val errorJson = resp.errorBody()?.string()
            val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            // A missing error body is parsed as empty text; when parsing yields null the result
            // falls back to NoPayload carrying the HTTP message.
            val payload = MoshiJson.INSTANCE.fromJson(errorJson ?: "", type, false) as Payload<NullData>?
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
        // Encoding and I/O failures get the network-error text, while a JsonDataException below
        // gets the data-error text instead.
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }) {
        is ApiResult -> {
            // The server code "has children" gets a dialog whose button closes this activity; any
            // other failure code only shows its message as a toast.
            if (bindResult.code == "has children") {
                MessageDialog(this@handleBindingNewMobile, getString(R.string.binding_mobile_binding_error_message)).apply {
                    val errorText = getString(R.string.binding_mobile_binding_error_positive)
                    this.positiveText = errorText
                    this.positiveCallback = { finish() }
                }.show()
            } else {
                Toast.makeText(this@handleBindingNewMobile, bindResult.message, Toast.LENGTH_SHORT).show()
            }
            // Unlocking here lets the user retry, and the return skips the background refresh, the
            // clearing and the success dialog.
            BindingMobileActivity.enableInputs(this@handleBindingNewMobile)
            return
        }

        else -> {}
    }

    // Background refresh; failures are only logged
    scope.launch {
        // Push binding runs first and the user-info request follows in the same coroutine, so the
        // two stay in that order.
        bindPushService()
        try {
            val resp = coroutineScope { UserApi.getUserInfo() }
            val code = resp.code()
            val body = resp.body()
            if (code !in 200 until 300) {
                val errorJson = resp.errorBody()?.string()
                val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload = MoshiJson.INSTANCE.fromJson(errorJson ?: "", type, false) as Payload<NullData>?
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
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonDataException) {
            e.printStackTrace()
        }
    }

    // Clearing runs right after the refresh is launched, without waiting for it, and before the
    // success dialog appears.
    ClearUtil.clear()
    BindingMobileActivity.enableInputs(this@handleBindingNewMobile)
    MessageDialog(this@handleBindingNewMobile, getString(R.string.binding_mobile_binding_success_message)).apply {
        // With cancel turned off, the positive button is the only way out; it opens SplashActivity
        // with FLAG_ACTIVITY_CLEAR_TOP added to the intent's existing flags.
        this.cancelable = false
        val successText = getString(R.string.binding_mobile_binding_success_positive)
        this.positiveText = successText
        this.positiveCallback = {
            val intent = Intent(this@handleBindingNewMobile, SplashActivity::class.java)
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
            this@handleBindingNewMobile.startActivity(intent)
        }
    }.show()
}
