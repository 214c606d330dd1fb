/*
 * Fetches the Android config from the server and stores it in AppPreferences. A shared flag on
 * AndroidConfig keeps overlapping runs out and is cleared on every exit past the guard. Each of up
 * to ten attempts turns the HTTP response or exception into a result object. Only a success with
 * non-null data ends the loop; the config is then saved and the privacy timestamp may be seeded.
 */
package unnamed

import android.os.SystemClock
import com.netease.boo.model.config.AndroidConfig
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

/**
 * interval is compared with milliseconds since boot. For example, with interval 60000 the function
 * returns without fetching during the first minute after boot.
 */
suspend fun fetchAndSave(interval: Long) {
    val isLoaded = AndroidConfig.debugEnabled
    val c = SystemClock.elapsedRealtime()
    val diff = c - 0L
    if (isLoaded || diff <= interval) {
        return
    } else {
        // The flag marks a fetch in progress so that overlapping calls return at the check above.
        // It is cleared after a config is saved, and also when every attempt fails.
        AndroidConfig.debugEnabled = true
    }
    var config: AndroidConfig? = null
    // up to 10 attempts until a config is received
    for (i in 0 until 10) {
        val r = withDefaultContext {
            try {
                val oc = withDefaultContext { RetrofitApis.getAndroidConfig("Android") }
                val code = oc.code()
                val body2 = oc.body()
                // A 2xx with no body, or a 204/205 even when a body exists, becomes NoPayload; any
                // other 2xx becomes a SuccessResult wrapping the body.
                if (code in 200..299) {
                    if (body2 == null || code == 204 || code == 205) {
                        val message = oc.message()
                        return@withDefaultContext ApiResult.NoPayload(message, oc)
                    } else {
                        val message = oc.message()
                        return@withDefaultContext SuccessResult("ok", message, body2, oc)
                    }
                } else {
                    // For non-2xx codes the error body is read as text, empty when absent, and
                    // parsed as Payload<NullData>. A null parse falls back to NoPayload with the
                    // HTTP message; otherwise NotOK carries the server's code and message, the
                    // same for "unauthorized" as for any other code.
                    val string2 = oc.errorBody()?.string() ?: ""
                    val payload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(
                        string2,
                        Types.newParameterizedType(Payload::class.java, NullData::class.java),
                        false
                    )
                    if (payload == null) {
                        val message2 = oc.message()
                        return@withDefaultContext ApiResult.NoPayload(message2, oc)
                    } else if (payload.code == "unauthorized") {
                        val code2 = payload.code
                        val message3 = payload.message
                        @Suppress("UNCHECKED_CAST") return@withDefaultContext ApiResult.NotOK(
                            code2,
                            message3,
                            payload,
                            oc
                        )
                    } else {
                        val code3 = payload.code
                        val message4 = payload.message
                        @Suppress("UNCHECKED_CAST") return@withDefaultContext ApiResult.NotOK(
                            code3,
                            message4,
                            payload,
                            oc
                        )
                    }
                }
            } catch (e: JsonEncodingException) {
                // Moshi's JsonEncodingException is an IOException subtype, so malformed error JSON
                // and network failures get the same network-error result. JsonDataException, for
                // JSON of the wrong shape, gets a separate data-error message.
                return@withDefaultContext ApiResult.Excepted(
                    "Android Local: Network Error",
                    "网络错误，请稍候再试...",
                    e
                )
            } catch (e: IOException) {
                return@withDefaultContext ApiResult.Excepted(
                    "Android Local: Network Error",
                    "网络错误，请稍候再试...",
                    e
                )
            } catch (e: JsonDataException) {
                return@withDefaultContext ApiResult.Excepted(
                    "Android Local: Network Error",
                    "数据错误，请稍候再试...",
                    e
                )
            }
        }
        // Only a SuccessResult can supply a config; one whose inner data is null also leads to a retry.
        config = when (r) {
            is SuccessResult -> {
                r.data.data
            }

            is ApiResult -> {
                null
            }

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
        if (config != null) {
            break
        }
    }
    // After ten failed attempts nothing is saved, and the cleared flag lets a later call try
    // again.
    if (config == null) {
        AndroidConfig.debugEnabled = false
        return
    } else {
        AppPreferences.androidConfig = config
        // The privacy timestamp is seeded from the new config only when the stored value is
        // exactly 0; null or any non-zero value is left unchanged.
        AppPreferences.showUSPPTimeMillis.let { now ->
            if ((now != null) && (now == 0L)) {
                AppPreferences.showUSPPTimeMillis =
                    config.privacyProtocolConfig.showTimeMillis
            }
        }
        AndroidConfig.debugEnabled = false
    }
}
