package unnamed

import android.os.SystemClock

/**
 * Stand-in for the app's helper around the carrier one-tap login SDK (NetEase Yidun quick login),
 * which no registry serves. This host has no SIM and no carrier network, so no carrier is detected
 * and a number prefetch fails, as on a phone without a SIM card.
 */
object QuickLoginHelper {
    sealed class Result<out T> {
        data class Success<out T>(val value: T) : Result<T>()
        data class Error(val message: String) : Result<Nothing>()
    }

    class PrefetchException(message: String) : Exception(message)

    fun detectCarrier(): Result<String> = Result.Error("no SIM card")

    suspend fun prefetchNumber(): String = throw PrefetchException("no carrier network")

    /** Milliseconds from [start] (an elapsedRealtime) until now, as the login events report it. */
    fun elapsedSince(start: Long): Long = SystemClock.elapsedRealtime() - start

    /** Rounds a duration in milliseconds down to the whole second, the bucket the login events report. */
    fun roundToBucket(millis: Long): Long = millis / 1000 * 1000
}
