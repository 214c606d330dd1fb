package unnamed

import com.netease.boo.model.server.Config
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.delay
import java.io.IOException

/**
 * Failures are turned into result values rather than thrown, so this never propagates network or
 * JSON exceptions listed below.
 */
private suspend fun initAppCoroutine() {
    if (AppPreferences.hasToken()) {
        delay(2000L)
    }

    val response: ApiResult<Payload<Config>> = try {
        val resp = withDefaultContext { RetrofitApis.backendApi.getConfig() }
        val code = resp.code()
        val body = resp.body()
        // Any status outside 2xx is read as an error body shaped like Payload<NullData>; a missing
        // body is parsed as an empty string.
        if (code !in 200..299) {
            // Error responses carry a payload without data
            val errorJson = resp.errorBody()?.string()
            val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            val payload = JsonHelper.fromJson(errorJson ?: "", type, false) as Payload<*>?
            if (payload == null) {
                ApiFailure.NoPayload(resp.message(), resp)
            } else if (payload.code == "unauthorized") {
                ApiFailure.ServerError(payload.code, payload.message, payload, resp)
            } else {
                ApiFailure.ServerError(payload.code, payload.message, payload, resp)
            }
        } else if (body != null && code != 204 && code != 205) {
            ApiSuccess("ok", resp.message(), body, resp)
        } else {
            ApiFailure.NoPayload(resp.message(), resp)
        }
    } catch (e: JsonEncodingException) {
        ServerApiErrorResult.newResult(
            throwable = e,
            event = "Android Local: Network Error",
            errorMessage = "网络错误，请稍候再试...",
            additionalInfo = e
        )
    } catch (e: IOException) {
        ServerApiErrorResult.newResult(
            throwable = e,
            event = "Android Local: Network Error",
            errorMessage = "网络错误，请稍候再试...",
            additionalInfo = e
        )
    } catch (e: JsonDataException) {
        ServerApiErrorResult.newResult(
            throwable = e,
            event = "Android Local: Network Error",
            errorMessage = "数据错误，请稍候再试...",
            additionalInfo = e
        )
    }

    // Any failure, or a success whose data is null, leaves the stored config unchanged.
    if (response is ApiSuccess) {
        response.data?.data?.let { config ->
            AppPreferences.config = config
        }
    }
}
