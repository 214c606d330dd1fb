/*
 * Logs in with a phone number and SMS code. It hides the keyboard and spins the login button, then
 * calls the login API. The HTTP response, or any network or JSON exception, becomes a single
 * result. The elapsed time of the call goes into both analytics events. On success the login data
 * is saved and the activity finishes once the children sync calls back; any other result shows the
 * message as a toast and restores the button for a retry.
 */
package unnamed

import android.os.SystemClock
import android.widget.Toast
import com.netease.boo.network.requestBody.LoginViaSmsReq
import com.netease.boo.network.response.LoginRespData
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.login.LoginViaSmsActivity
import com.netease.boo.util.view.LoadingButton
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.coroutineScope
import unnamed.AnalyticsLoginEvent.LoginEventType
import unnamed.ClientLoginResultEvent.LoginType
import java.io.IOException
import unnamed.AnalyticsBusHolder.AnalyticsBus

class SmsLoginCoroutine(private val activity: LoginViaSmsActivity, private val phone: String, private val code: String, private val region: String) {
    private val loginEventType = LoginEventType.SMS_LOGIN
    private val loginType = LoginType.SMS

    suspend fun run() {
        val verCodeEditText = activity.verCodeEditText.apply {
            hideKeyboard()
        }

        activity.loginButton.apply {
            LoadingButton.`startSpinner$default`(this, 0, 1)
        }

        // Uses elapsedRealtime so that changes to the wall clock do not affect the measured
        // duration.
        val startTime = SystemClock.elapsedRealtime()

        // maps the HTTP response to a result, reading the error payload on failure
        val response: CallResult<Payload<LoginRespData>> = try {
            val resp = coroutineScope { UserApi.loginViaSms(LoginViaSmsReq(phone, code, region)) }
            val statusCode = resp.code()
            val body = resp.body()
            // Any non-2xx status is parsed from the error body as a Payload of NullData, with a
            // missing body replaced by an empty string.
            if (statusCode !in 200..299) {
                val errorJson = resp.errorBody()?.string()
                val payload = MoshiJson.INSTANCE.fromJson(errorJson ?: "", Types.newParameterizedType(Payload::class.java, NullData::class.java), false) as Payload<NullData>?
                if (payload == null) {
                    ApiResult.NoPayload(resp.message(), resp)
                } else if (payload.code == "unauthorized") {
                    ApiResult.NotOK(payload.code, payload.message, payload, resp)
                } else {
                    ApiResult.NotOK(payload.code, payload.message, payload, resp)
                }
            } else if (body != null && statusCode != 204 && statusCode != 205) {
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            // Encoding and I/O failures share the network-error message, while the
            // JsonDataException branch below shows a data-error message instead.
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }

        val calculatedDuration = SystemClock.elapsedRealtime() - startTime

        when (response) {
            is SuccessResult -> {
                AnalyticsBus.post(ClientLoginResultEvent(loginType, true, response.code, response.message, calculatedDuration))
                LoggableEvent.LogReporter.report(AnalyticsLoginEvent(loginEventType, true, response.code, response.message, calculatedDuration))

                // The login data is saved before the sync starts, and the activity finishes only
                // inside the sync callback.
                AppFlags.paused = true
                response.data.data.saveLoginData()
                AnalyticsHolder.clear()

                ChildrenRepository.syncWithCallback {
                    activity.loginButton.reset()
                    activity.finish()
                }
            }

            is ApiResult<*> -> {
                AnalyticsBus.post(ClientLoginResultEvent(loginType, false, response.code, response.message, calculatedDuration))
                LoggableEvent.LogReporter.report(AnalyticsLoginEvent(loginEventType, false, response.code, response.message, calculatedDuration))

                // For a wrong SMS code, focus and the keyboard return to the code field so the
                // user can enter it again.
                if (response.code == "invalid smscode") {
                    activity.verCodeEditText.requestFocus()
                    verCodeEditText.showKeyboard()
                }

                Toast.makeText(activity, response.message, Toast.LENGTH_LONG).show()

                // Stops the spinner started at the beginning so that another attempt is possible.
                activity.loginButton.reset()
            }
        }.let { } // used as an expression so the when stays exhaustive
    }
}
