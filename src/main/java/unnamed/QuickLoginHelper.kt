package unnamed

import android.content.Context
import android.os.SystemClock
import android.telephony.TelephonyManager
import com.netease.boo.core.Application
import com.netease.nis.quicklogin.QuickLogin
import kotlinx.coroutines.channels.Channel

/**
 * The app's helper around the carrier one-tap login SDK (com.netease.boo.util.QuickLogin): it
 * detects the SIM's carrier, prefetches the phone's number once for all waiting callers (the
 * result is published by PrefetchReportCoroutine) and asks the SDK for the login tokens.
 */
object QuickLoginHelper {
    sealed class Result<out T> {
        class Success<out T>(@JvmField val data: T) : Result<T>()
        class Error(@JvmField val exception: PrefetchException) : Result<Nothing>()
    }

    class PrefetchException(message: String) : Exception(message)

    class QuickLoginInfo(val yiDunToken: String, val operatorToken: String)

    /** The last prefetched number and when it was fetched (elapsedRealtime). */
    @JvmField
    var cachedNumber: String? = null

    @JvmField
    var prefetchExpireTime = 0L

    /** Set while a prefetch runs; callers that come meanwhile wait in pendingCallbacks. */
    @JvmField
    var prefetchStarted = false

    @JvmField
    val pendingCallbacks: MutableList<Channel<Result<String>>> = ArrayList()

    val quickLoginInstance: Lazy<QuickLogin> = lazy { QuickLogin.getInstance(Application.appContext) }

    /** The SIM's carrier (its MCC+MNC), or an error when there is no SIM. */
    fun detectCarrier(): Result<String> {
        val telephony = Application.appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val operator = telephony?.simOperator
        return if (operator.isNullOrBlank()) Result.Error(PrefetchException("no SIM card")) else Result.Success(operator)
    }

    /** The phone's number from the carrier, or PrefetchException. */
    suspend fun prefetchNumber(): String {
        val channel = Channel<Result<String>>(1)
        prefetchNumberCoroutine2(channel)
        return when (val result = channel.receive()) {
            is Result.Success -> result.data
            is Result.Error -> throw result.exception
        }
    }

    /** The login tokens of the SDK's one-pass step, or PrefetchException. */
    suspend fun requestToLogin(): QuickLoginInfo = quickLoginCoroutine2()

    /** Milliseconds from [start] (an elapsedRealtime) until now, as the login events report it. */
    fun elapsedSince(start: Long): Long = SystemClock.elapsedRealtime() - start

    /** Rounds a duration in milliseconds down to the whole second, the bucket the login events report. */
    fun roundToBucket(millis: Long): Long = millis / 1000 * 1000
}
