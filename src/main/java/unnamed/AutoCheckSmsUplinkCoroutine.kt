/*
 * Runs an automatic SMS uplink login check for the activity by calling the SMS login API up to
 * three times. Each response is mapped to a CallResult: a 2xx reply with a body gives
 * SuccessResult, an empty 2xx reply or an unreadable error body gives NoPayload, a parsed error
 * body gives NotOK, and network or JSON exceptions give factory-built error results. When the loop
 * ends, the checking flag and the loading view are reset and the elapsed time goes into analytics
 * events. A success saves the login data, starts a children sync and finishes with RESULT_OK; a
 * failure re-enables the verify button.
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
import kotlinx.coroutines.delay
import java.io.IOException
import unnamed.AnalyticsBusHolder.AnalyticsBus

suspend fun SmsUplinkActivity.autoCheckSmsUplinkCoroutine(
  mobilePhone: String,
  smsCode: String
) {
  // Set before the first request and cleared only after the loop, so the flag covers every attempt
  // and every wait.
  isChecking = true
  findViewById<LoadingView>(R.id.smsUplinkLoadingView).restartLoading()
  // elapsedRealtime is monotonic and ignores wall-clock changes, so the difference taken later is
  // a real duration.
  val requestStartTime = SystemClock.elapsedRealtime()
  var triedTimes = 0
  // Each attempt overwrites this, so only the last attempt's outcome is reported below.
  var result: CallResult<Payload<LoginRespData>>? = null
  // up to three attempts, waiting a second after each failed one
  while (triedTimes < 3) {
    result = try {
      val resp = withDefaultContext { UserApi.loginViaSmsMo(mobilePhone, smsCode) }
      val body = resp.body()
      if (resp.code() in 200..299) {
        // Statuses 204 and 205 count as having no payload even when a body object exists; for
        // example, a 204 reply gives NoPayload.
        if (body != null && resp.code() != 204 && resp.code() != 205) {
          SuccessResult("ok", resp.message(), body, resp)
        } else {
          ApiResult.NoPayload(resp.message(), resp)
        }
      } else {
        val errorBody = resp.errorBody()?.string() ?: ""
        // Parsed only as Payload<NullData>, because just the error's code and message are used.
        val payload1 = MoshiJson.INSTANCE.fromJson(errorBody,
          Types.newParameterizedType(Payload::class.java, NullData::class.java), false) as Payload<NullData>?
        when {
          payload1 == null -> ApiResult.NoPayload(resp.message(), resp)
          payload1.code == "unauthorized" -> ApiResult.NotOK(payload1.code, payload1.message, payload1, resp)
          else -> ApiResult.NotOK(payload1.code, payload1.message, payload1, resp)
        }
      }
    } catch (e: JsonEncodingException) {
      // In Moshi, JsonEncodingException is a subclass of IOException, and both map to the same
      // network-error result.
      ExceptionFactory.createError(e, "Android Local: Network Error",
        "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
    } catch (e: IOException) {
      ExceptionFactory.createError(e, "Android Local: Network Error",
        "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
    } catch (e: JsonDataException) {
      // JsonDataException is not an IOException, so it needs its own catch and gets a different
      // user message.
      ErrorResultFactory.newErrorResult(e, "Android Local: Network Error",
        "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
    }
    // Only SuccessResult stops the loop. Server errors are retried too, and the wait also follows the
    // third failure, so the worst case adds about three seconds.
    if (result is SuccessResult<*>) break
    delay(1000)
    triedTimes += 1
  }
  // Read after the last delay, so three failures report their request times plus about 3000 ms.
  val requestEndTime = SystemClock.elapsedRealtime()
  isChecking = false
  findViewById<LoadingView>(R.id.smsUplinkLoadingView).setLoaded()
  when (result) {
    is ApiResult -> {
      val code = result.code
      val reason = result.message
      AnalyticsBus.post(ClientLoginResultEvent(ClientLoginResultEvent.LoginType.UPLINK, false, code,
        reason, requestEndTime - requestStartTime))
      AnalyticsBus.post(SmsUplinkEvent(SmsUplinkEvent.Source.AUTO, false, reason))
      // Only this exact code marks the SMS code as invalid; other failures leave the flag as it
      // was.
      if (code == "invalid smscode") isSmsCodeInvalid = true
      // Re-enabled so the user can retry the check by hand.
      findViewById<Button>(R.id.verifySmsButton).enableView()
    }
    /** do Login here */
    is SuccessResult -> {
      val resultOk = result
      val errorCode = resultOk.code
      val errorReason = resultOk.message
      AnalyticsBus.post(ClientLoginResultEvent(ClientLoginResultEvent.LoginType.UPLINK, true, errorCode,
        errorReason, requestEndTime - requestStartTime))
      AnalyticsBus.post(SmsUplinkEvent(SmsUplinkEvent.Source.AUTO, true, ""))
      /** do login */
      resultOk.data.data.saveLoginData()
      AnalyticsHolder.onLogin()
      ChildrenRepository.syncWithCallback(null)
      // Tells the activity that launched this one that the login succeeded.
      setResult(Activity.RESULT_OK)
      finish()
    }
    null -> Unit
  }
}
