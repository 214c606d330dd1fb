/*
 * Fetches the server config once at startup and stores it in AppPreferences only when the request
 * succeeds. If a token is stored, it waits two seconds before calling. The Retrofit response, or
 * any exception thrown, is sorted into a result variant, and only SuccessResult is acted on.
 */
package unnamed

import com.netease.boo.model.server.Config
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.delay
import java.io.IOException

suspend fun initAppCoroutine() {
    if (AppPreferences.hasToken()) {
        delay(2000L)
    }

    val response: CallResult<Payload<Config>> = try {
        val resp = withDefaultContext { RetrofitApis.getConfig() }
        val code = resp.code()
        val body = resp.body()
        // Non-2xx responses are read as an error Payload, and a missing error body is parsed as an
        // empty string. If that gives null, the result is NoPayload.
        if (code !in 200..299) {
            // Error responses carry a payload without data
            val errorJson = resp.errorBody()?.string()
            val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            val payload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson ?: "", type, false)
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
        ApiResult.Excepted(
            code = "Android Local: Network Error",
            message = "网络错误，请稍候再试...",
            exception = e
        )
    } catch (e: IOException) {
        ApiResult.Excepted(
            code = "Android Local: Network Error",
            message = "网络错误，请稍候再试...",
            exception = e
        )
    } catch (e: JsonDataException) {
        ApiResult.Excepted(
            code = "Android Local: Network Error",
            message = "数据错误，请稍候再试...",
            exception = e
        )
    }

    if (response is SuccessResult) {
        // Null data leaves the previously stored config in place.
        response.data?.data?.let { config ->
            AppPreferences.config = config
        }
    }
}
