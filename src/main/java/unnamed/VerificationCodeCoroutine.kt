/*
 * Requests a login SMS code for one phone number and region, then turns the HTTP response or a
 * thrown network or JSON error into a result object. On failure it shows a toast, posts a
 * verify-click event, reports a timed login event and calls updateVerificationCodeButton(true). On
 * success it sends the same events, focuses the code field and runs a countdown that rewrites the
 * button label once per second until zero. After the countdown it restores the label, and
 * isCountingDown is true only while that loop runs.
 */
package unnamed

import android.os.SystemClock
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.netease.boo.network.requestBody.SmsReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.SmsRespData
import com.netease.boo.ui.login.LoginViaSmsActivity
import com.netease.boo.util.view.PhoneNumberEditText
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.delay
import java.io.IOException
import unnamed.AnalyticsBusHolder.AnalyticsBus

class VerificationCodeCoroutine (private val activity: LoginViaSmsActivity, private val phoneNumber: String, private val region: String) {
    suspend fun invokeSuspend(): Unit {
                    val event = AnalyticsLoginEvent.LoginEventType.SMS_SEND
                    // elapsedRealtime is monotonic, so costMillis is not affected by wall-clock
                    // changes and includes the time spent parsing the error.
                    val startTimestamp = SystemClock.elapsedRealtime()
                    val result = try {
                        // The request purpose is always sent as "login".
                        val response = withDefaultContext { SmsServiceProxy.delegate.sendSms(SmsReq(phoneNumber, region, "login")) }
                        val code = response.code()
                        val data = response.body()
                        // A non-2xx response is read from the error body as Payload<NullData>, and
                        // a missing error body is parsed as an empty string.
                        if (code !in 200..299) {
                            val errorString = response.errorBody()?.string() ?: ""
                            val errorData: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorString, Types.newParameterizedType(Payload::class.java, NullData::class.java), false)
                            // If the error body cannot be mapped to a payload, the result falls
                            // back to NoPayload with the HTTP status message.
                            if (errorData == null) {
                                ApiResult.NoPayload(response.message(), response)
                            } else {
                                // The server's own error code and message are carried into NotOK,
                                // so the toast below shows the server's text.
                                when (errorData.code) {
                                    "unauthorized" -> {
                                        ApiResult.NotOK(errorData.code, errorData.message, errorData, response)
                                    }
                                    else -> {
                                        ApiResult.NotOK(errorData.code, errorData.message, errorData, response)
                                    }
                                }
                            }
                        } else if (data != null && code != 204 && code != 205) {
                            SuccessResult("ok", response.message(), data, response)
                        } else {
                            ApiResult.NoPayload(response.message(), response)
                        }
                    } catch (e: JsonEncodingException) {
                        // Encoding and I/O failures get the network-error text, while
                        // JsonDataException below gets the data-error text.
                        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
                    } catch (e: IOException) {
                        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
                    } catch (e: JsonDataException) {
                        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
                    }

                    val costMillis = SystemClock.elapsedRealtime() - startTimestamp
                    // A result that is neither ApiResult nor SuccessResult matches no branch, so
                    // nothing is shown or reported.
                    when (result) {
                        is ApiResult -> {
                            ViewUtils.showToast(activity, result.message)
                            AnalyticsBus.post(ClickVerifyEvent(false, result.code, result.message))
                            LoggableEvent.LogReporter.report(AnalyticsLoginEvent(event, false, result.code, result.message, costMillis))
                            activity.updateVerificationCodeButton(true)
                        }
                        is SuccessResult -> {
                            LoggableEvent.LogReporter.report(AnalyticsLoginEvent(event, true, result.code, result.message, costMillis))
                            AnalyticsBus.post(ClickVerifyEvent(true, result.code, result.message))

                            // The cast expects the payload's data to be SmsRespData and throws
                            // ClassCastException otherwise.
                            val smsRespData = result.data.data as SmsRespData
                            activity.isCountingDown = true

                            activity.findViewById<EditText>(R.id.verCodeEditText).requestFocus()
                            activity.findViewById<EditText>(R.id.verCodeEditText).showKeyboard()
                            activity.verificationPhoneNumber = phoneNumber

                            // The "can't get the code" hint appears during the last 10 seconds of the countdown
                            val phoneNumberTipsDuration = (smsRespData.remainingDuration - 10).run { if (this < 0) 0 else this }
                            // The loop runs remainingDuration + 1 ticks, counting down to 0
                            // inclusive.
                            for (i in smsRespData.remainingDuration downTo 0) {
                                activity.findViewById<Button>(R.id.getVerificationCodeButton).text = String.format(activity.getString(R.string.login_verification_duration), i)
                                // With remainingDuration 60, the threshold is 50, so fadeIn is
                                // called on every tick from i = 50 down to 0. With any duration of
                                // 10 or less, the threshold is 0, so it is called only on the last
                                // tick. This happens only for region code "86".
                                if (i <= phoneNumberTipsDuration && activity.findViewById<PhoneNumberEditText>(R.id.phoneNumberView).regionCode == "86") {
                                    activity.findViewById<TextView>(R.id.canNotGetVerificationCodeTextView).fadeIn()
                                }
                                // If the coroutine is cancelled, delay throws, and the reset steps
                                // after the loop do not run.
                                delay(1000)
                            }
                            activity.isCountingDown = false
                            activity.findViewById<Button>(R.id.getVerificationCodeButton).text = activity.getString(R.string.login_btn_get_verification_code)
                            activity.updateVerificationCodeButton(true)
                        }
                    }
                }
}
