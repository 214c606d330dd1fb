/*
 * Manually checks from SmsUplinkActivity whether an SMS-uplink login went through. It shows the
 * loading view, times the login call, and folds either the HTTP response or a caught exception
 * into one CallResult. A SuccessResult saves the login data, reports success, starts a children
 * sync and closes the activity with RESULT_OK. An ApiResult reports failure; for two known error
 * codes it also shows a toast and hides the verify button.
 */
package unnamed

import android.app.Activity
import android.os.SystemClock
import android.widget.Button
import com.netease.boo.network.response.LoginRespData
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.login.SmsUplinkActivity
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.coroutineScope
import java.io.IOException
import unnamed.AnalyticsBusHolder.AnalyticsBus

/**
 * 手动校验短信上行结果
 * */
suspend fun SmsUplinkActivity.manualCheck(
    phoneNumber: String,
    smsCode: String
) {
    val methodType = SmsUplinkEvent.Source.MANUAL
    val origin = ClientLoginResultEvent.LoginType.UPLINK
    findViewById<LoadingView>(R.id.smsUplinkLoadingView).restartLoading()
    val start = SystemClock.elapsedRealtime()
    val apiResult: CallResult<*> = try {
        // coroutineScope suspends until the request completes, so the response code is read only
        // after the call has finished.
        val resp = coroutineScope { ManualCheckCallLambda(UserApi, phoneNumber, smsCode)(this) }
        val code = resp.code()
        val body = resp.body()
        // A 2xx response counts as success only when it carries a body; any other 2xx response
        // becomes NoPayload.
        if (code in 200..299) {
            // 204 and 205 carry no body
            if (body != null && code != 204 && code != 205) {
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
            }
        } else {
            // For non-2xx codes, the error body is parsed as Payload<NullData> so the server's own
            // code and message drive the failure branch. For example, a 400 with code "invalid
            // smscode" becomes NotOK with that code.
            val errorJson = resp.errorBody()?.string()
            val payload = MoshiJson.INSTANCE.fromJson(
                errorJson ?: "",
                Types.newParameterizedType(Payload::class.java, NullData::class.java),
                false
            ) as Payload<NullData>?
            if (payload == null) {
                ApiResult.NoPayload(resp.message(), resp)
            } else if (payload.code == "unauthorized") {
                ApiResult.NotOK(payload.code, payload.message, payload, resp)
            } else {
                ApiResult.NotOK(payload.code, payload.message, payload, resp)
            }
        }
    } catch (e: JsonEncodingException) {
        // Malformed JSON and I/O failures share the local network error code, which the failure
        // branch below matches in order to toast the message.
        ExceptionFactory.createError<Payload<LoginRespData>>(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError<Payload<LoginRespData>>(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: JsonDataException) {
        // A JSON shape mismatch uses the same local code but a data-error message.
        ErrorResultFactory.newErrorResult<Payload<LoginRespData>>(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }
    // The duration covers only the request and its parsing, measured on the monotonic clock so
    // wall-clock changes do not skew it.
    val duration = SystemClock.elapsedRealtime() - start
    findViewById<LoadingView>(R.id.smsUplinkLoadingView).setLoaded()
    // SuccessResult is matched first; a result of neither type falls through with no action.
    when (apiResult) {
        is SuccessResult<*> -> {
            AnalyticsBus.post(ClientLoginResultEvent(origin, true, apiResult.code, apiResult.message, duration))
            AnalyticsBus.post(SmsUplinkEvent(methodType, true, ""))
            ((apiResult.data as Payload<*>).data as LoginRespData).saveLoginData()
            AnalyticsHolder.clear()
            ChildrenRepository.syncWithCallback(null)
            setResult(Activity.RESULT_OK)
            finish()
        }
        is ApiResult<*> -> {
            AnalyticsBus.post(ClientLoginResultEvent(origin, false, apiResult.code, apiResult.message, duration))
            AnalyticsBus.post(SmsUplinkEvent(methodType, false, apiResult.message))
            when (apiResult.code) {
                "invalid smscode" -> {
                    ViewUtils.showToast(this, getString(R.string.sms_uplink_can_not_get_uplink_sms))
                    // join suspends until the uplink info has been fetched again, so the button is
                    // hidden only after that.
                    launchMain { getSmsUplinkInfoCoroutine(this@manualCheck, phoneNumber) }.join()
                    findViewById<Button>(R.id.verifySmsButton).hideGone()
                    findViewById<Button>(R.id.verifySmsButton).hideGone()
                }
                "Android Local: Network Error" -> {
                    ViewUtils.showToast(this, apiResult.message)
                    findViewById<Button>(R.id.verifySmsButton).hideGone()
                }
            }
        }
    }
}
