/*
 * Runs the quick phone-number login for a LoginActivity. It locks the login controls and starts a
 * loading spinner, then reuses or prefetches a number and obtains tokens through QuickLoginHelper,
 * and finally sends those tokens to UserApi. Each stage is timed with elapsedRealtime and reported
 * to the analytics and log reporters. A caught failure at any stage moves the activity to
 * QUICK_LOGIN_FAILED and returns. QuickLoginHelper's cachedNumber and prefetchExpireTime are state
 * shared across runs: a recent prefetch is reused, and after use its timestamp is pushed back so
 * that the next run prefetches again.
 */
package unnamed

import android.os.SystemClock
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.netease.boo.network.requestBody.LoginViaQuickLoginReq
import com.netease.boo.network.response.LoginRespData
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.login.LoginActivity
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import unnamed.AnalyticsEvent3
import unnamed.AnalyticsHolder
import unnamed.AnalyticsLoginEvent
import unnamed.AppFlags
import unnamed.ChildrenRepository
import unnamed.ClientLoginResultEvent
import unnamed.ExceptionFactory
import unnamed.LoggableEvent
import unnamed.MoshiJson
import unnamed.SuccessResult
import unnamed.QuickLoginHelper
import unnamed.TrackingEvent
import unnamed.UserApi
import unnamed.fadeIn
import unnamed.withDefaultContext
import java.io.IOException
import unnamed.AnalyticsBusHolder.AnalyticsBus

class QuickLoginCoroutine(private val activity: LoginActivity) {

    suspend operator fun invoke() {
        // Reported first, so this event is logged even when a later stage returns early.
        LoggableEvent.LogReporter.report(AnalyticsLoginEvent(AnalyticsLoginEvent.LoginEventType.QUICK_LOGIN_LOGIN_LICENSE, true, "", "", 0L))
        (activity.findCachedViewById(R.id.loginButton) as Button).isClickable = false
        (activity.findCachedViewById(R.id.loginTextView) as TextView).setTextColor(activity.getColor(R.color.button__ripple))
        val animation = AnimationUtils.loadAnimation(activity, R.anim.rotate_loading).also {
            // A linear interpolator keeps the rotation at a constant speed, so each turn of the
            // loading icon runs without easing.
            it.interpolator = LinearInterpolator()
        }
        (activity.findCachedViewById(R.id.loginLoadingImageView) as ImageView).startAnimation(animation)
        (activity.findCachedViewById(R.id.loginLoadingImageView) as ImageView).fadeIn(0.5f)
        (activity.findCachedViewById(R.id.switchSmsLoginButton) as Button).isEnabled = false

        val cachedMobileNumber = QuickLoginHelper.cachedNumber
        // Reuse needs a non-blank cached number and a prefetch no older than 55000 ms. For
        // example, a prefetch stamped at 10000 ms is reused up to an elapsed time of 65000 ms and
        // refetched from 65001 ms.
        if (cachedMobileNumber != null && !cachedMobileNumber.isBlank() && SystemClock.elapsedRealtime() - QuickLoginHelper.prefetchExpireTime <= 55000L) {
            // The cached number was prefetched recently enough to be reused.
        } else {
            // Start of the prefetch timing. Both the failure and success paths report the elapsed
            // milliseconds measured from here.
            val getPhoneScrip = SystemClock.elapsedRealtime()
            val phone = try {
                QuickLoginHelper.prefetchNumber()
            } catch (e: QuickLoginHelper.PrefetchException) {
                val duration = SystemClock.elapsedRealtime() - getPhoneScrip
                // A missing exception message is reported as an empty string.
                AnalyticsEvent3(false, e.message ?: "", duration).track()
                LoggableEvent.LogReporter.report(AnalyticsLoginEvent(AnalyticsLoginEvent.LoginEventType.QUICK_LOGIN_LOGIN_PREFETCH, false, e.message ?: "", e.message ?: "", duration))
                activity.moveToStage(LoginActivity.LoginStage.QUICK_LOGIN_FAILED)
                return
            }
            val duration = SystemClock.elapsedRealtime() - getPhoneScrip
            AnalyticsEvent3(true, "", duration).track()
            LoggableEvent.LogReporter.report(AnalyticsLoginEvent(AnalyticsLoginEvent.LoginEventType.QUICK_LOGIN_LOGIN_PREFETCH, true, "", "", duration))
            // A freshly prefetched number must equal the activity's mobileNumber. A mismatch fails
            // the login before any token is requested, and a reused cached number skips this
            // comparison.
            if (phone != activity.mobileNumber) {
                activity.moveToStage(LoginActivity.LoginStage.QUICK_LOGIN_FAILED)
                LoggableEvent.LogReporter.report(AnalyticsLoginEvent(AnalyticsLoginEvent.LoginEventType.QUICK_LOGIN_LOGIN_PREFETCH_CONSISTENT, false, "", "", 0L))
                return
            } else {
                LoggableEvent.LogReporter.report(AnalyticsLoginEvent(AnalyticsLoginEvent.LoginEventType.QUICK_LOGIN_LOGIN_PREFETCH_CONSISTENT, true, "", "", 0L))
            }
        }

        // Mark the prefetched number as stale so it is not reused for another login.
        QuickLoginHelper.prefetchExpireTime = SystemClock.elapsedRealtime() - 55000L - 1000
        // Times only the token request, separately from the prefetch above.
        val startTime = SystemClock.elapsedRealtime()
        val quickLoginInfo = try {
            withDefaultContext { QuickLoginHelper.requestToLogin() }
        } catch (e: QuickLoginHelper.PrefetchException) {
            e.printStackTrace()
            val duration = SystemClock.elapsedRealtime() - startTime
            TrackingEvent(false, e.message ?: "", duration).dispatch()
            LoggableEvent.LogReporter.report(AnalyticsLoginEvent(AnalyticsLoginEvent.LoginEventType.QUICK_LOGIN_LOGIN_ONE_PASS, false, e.message ?: "", e.message ?: "", duration))
            activity.moveToStage(LoginActivity.LoginStage.QUICK_LOGIN_FAILED)
            return
        }
        val duration = SystemClock.elapsedRealtime() - startTime
        TrackingEvent(true, "", duration).dispatch()
        LoggableEvent.LogReporter.report(AnalyticsLoginEvent(AnalyticsLoginEvent.LoginEventType.QUICK_LOGIN_LOGIN_ONE_PASS, true, "OK", "OK", duration))

        val loginAfterOnePassStart = SystemClock.elapsedRealtime()
        val result = try {
            val resp = withDefaultContext {
                // Both tokens from requestToLogin are sent to the server, and the numeric
                // arguments are passed to UserApi unchanged.
                UserApi.loginViaQuickLogin(LoginViaQuickLoginReq(quickLoginInfo.yiDunToken, quickLoginInfo.operatorToken), 3000L, 3000L, 2000L)
            }
            val code = resp.code()
            val payload = resp.body()
            // Any status outside 2xx is treated as an error, and the error body is parsed instead
            // of resp.body().
            if (code !in 200..299) {
                // A missing error body becomes an empty string. If it does not parse as
                // Payload<NullData>, the result is NoPayload.
                val errorString = resp.errorBody()?.string() ?: ""
                val errorPayload = MoshiJson.INSTANCE.fromJson(errorString, Types.newParameterizedType(Payload::class.java, NullData::class.java), false) as Payload<NullData>?
                if (errorPayload == null) ApiResult.NoPayload(resp.message(), resp) else if (errorPayload.code == "unauthorized") {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                } else {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                }
            } else {
                // A 2xx response counts as success only when it has a body and is not 204 or 205.
                // A null body, or a 204 even with a body present, gives NoPayload.
                if (payload != null && code != 204 && code != 205) {
                    SuccessResult("ok", resp.message(), payload, resp)
                } else {
                    ApiResult.NoPayload(resp.message(), resp)
                }
            }
        } catch (e: JsonEncodingException) {
            // Encoding and I/O failures map to the same network-error result, while
            // JsonDataException below gets a separate data-error message.
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        // The elapsed time covers the server call and the parsing of its response, measured from
        // loginAfterOnePassStart.
        val d = SystemClock.elapsedRealtime() - loginAfterOnePassStart
        when (result) {
            is ApiResult<*> -> {
                val content = result as ApiResult<*>
                // A non-success result is posted as a failed client login that carries the
                // result's own code and message.
                AnalyticsBus.post(ClientLoginResultEvent(ClientLoginResultEvent.LoginType.YIDUN, false, content.code, content.message, d))
                LoggableEvent.LogReporter.report(AnalyticsLoginEvent(
                        AnalyticsLoginEvent.LoginEventType.QUICK_LOGIN_LOGIN_PEEKABOO, false, content.code, content.message, d))
                activity.moveToStage(LoginActivity.LoginStage.QUICK_LOGIN_FAILED)
            }
            is SuccessResult<*> -> {
                val duration1 = SystemClock.elapsedRealtime() - loginAfterOnePassStart
                AnalyticsBus.post(ClientLoginResultEvent(ClientLoginResultEvent.LoginType.YIDUN, true, result.code, result.message, duration1))
                LoggableEvent.LogReporter.report(AnalyticsLoginEvent(
                        AnalyticsLoginEvent.LoginEventType.QUICK_LOGIN_LOGIN_PEEKABOO, true, result.code, result.message, d))
                // Set before the login data is saved and the children are loaded.
                AppFlags.paused = true
                ((result.data as Payload<*>).data as LoginRespData).saveLoginData()
                AnalyticsHolder.clear()
                // Waits for the children load to complete, so the activity finishes only after
                // that request returns.
                ChildrenRepository.loadChildren(null).await()
                activity.finish()
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
