/*
 * Registers this device's push ID with the server for the current login token and retries after
 * any failure. Each attempt reads the device ID from PushManager and stops if the stored token has
 * changed since the start. It then sends the subscription request and turns the response, or a
 * caught exception, into a result with a code. Only the code "ok" returns early. Cancellation of
 * the calling coroutine is not caught, so it stops the retries.
 */
package unnamed

import com.netease.boo.network.requestBody.PushSubscriptionReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.pushclient.PushManager
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.ParameterizedType
import kotlin.math.min
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

// Tries up to 10 times, waiting longer after each failed attempt (at most five minutes).
suspend fun bindPushService() {
    // Grows by half after every attempt, using integer division: 1000, 1500, 2250, 3375, 5062 ms
    // and so on. The tenth wait is 38436 ms, so the five-minute cap is not reached within ten
    // attempts.
    var retryDelay = 1000L
    // Without a stored token there is nothing to bind, so the function returns before making any
    // attempt.
    val token = AppPreferences.token2 ?: return
    repeat(10) {
        val devId = PushManager.getDevId()
        // The stored token has changed since the start, so the loop stops instead of binding with
        // the old token.
        if (token != AppPreferences.token2) return
        // A blank device ID skips the request but still waits and uses up one of the ten attempts.
        if (!devId.isNullOrBlank() && token.isNotBlank()) {
            val result = try {
                val resp = coroutineScope {
                    PushSubscriptionApi.subscribe(PushSubscriptionReq(devId))
                }
                val code = resp.code()
                val body = resp.body()
                // Error bodies are parsed as a Payload with NullData. A null parse gives
                // NoPayload, and any parsed payload gives NotOK carrying the server's code.
                if (!resp.isSuccessful) {
                    val errorBody = resp.errorBody()?.string() ?: ""
                    val type: ParameterizedType =
                        Types.newParameterizedType(Payload::class.java, NullData::class.java)
                    val payload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorBody, type, false)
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
                ExceptionFactory.createError(
                    e, "Android Local: Network Error",
                    "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
                )
            } catch (e: IOException) {
                ExceptionFactory.createError(
                    e, "Android Local: Network Error",
                    "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
                )
            } catch (e: JsonDataException) {
                ErrorResultFactory.newErrorResult(
                    e, "Android Local: Network Error",
                    "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
                )
            }
            if (result.code == "ok") {
                return
            }
        }

        // Runs after every attempt that did not return, including the last one, before the loop
        // ends.
        delay(retryDelay)
        retryDelay = min(5 * 60 * 1000L, retryDelay * 3 / 2)
    }
}
