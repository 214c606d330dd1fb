/*
 * Probes the network repeatedly from the receiving scope. One probe launches at once, then another
 * after each wait. Each wait is the previous one times backoffFactor, capped at maxDelayMillis,
 * and probing stops once SystemClock.elapsedRealtime passes deadlineMillis. Every probe runs in
 * its own child coroutine, so slow probes can overlap. With a null deadline the loop never ends by
 * itself.
 */
package unnamed

import android.os.SystemClock
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.testNetworkRetry(
    initialDelayMillis: Long,
    deadlineMillis: Long?,
    maxDelayMillis: Long,
    backoffFactor: Float
) {

    // Calls testNetwork with three 2000 ms arguments. For a status outside 200–299 it parses the
    // error body as Payload<NullData>, and it returns without a value on every outcome.
    suspend fun testNetworkRequest() {
        try {
            val response = coroutineScope {
                RetrofitApis.testNetwork(2000L, 2000L, 2000L)
            }
            val code = response.code()
            if (code !in 200..299) {
                val errorBody = response.errorBody()?.string() ?: ""
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload: Payload<NullData>? =
                    MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorBody, type, false)
                if (errorPayload != null) {
                    return
                } else {
                    return
                }
            }
            return
        } catch (e: JsonDataException) {
            e.printStackTrace()
        } catch (e: JsonEncodingException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    launch {
        testNetworkRequest()
    }
    var timer = initialDelayMillis
    // The first wait is initialDelayMillis unchanged, and growth begins with the second probe.
    delay(timer)
    while (true) {
        // The deadline must be on the elapsedRealtime clock, which counts milliseconds since boot.
        // It is checked only after each wait, so the last probe can start at the deadline itself.
        if (deadlineMillis == null || SystemClock.elapsedRealtime() <= deadlineMillis) {
            // For example, initial 1000, factor 2 and max 5000 give waits of 1000, 2000, 4000,
            // 5000, 5000 and so on; a factor below 1 makes the waits shrink.
            timer = min(maxDelayMillis, (timer * backoffFactor).toLong())
            launch {
                testNetworkRequest()
            }
            delay(timer)
        } else {
            break
        }
    }
}
