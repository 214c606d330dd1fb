package unnamed

import android.content.Intent
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import retrofit2.Response
import java.io.IOException

/**
 * The app's result of an API call: SuccessResult, or one of the ApiResult failures. The callers'
 * other spellings (OkResponse, ApiSuccess, ApiOk for the success; ApiFailure, ApiResult2, ApiNotOk,
 * ErrorResult, ApiError ... for the failures) are this class.
 */
sealed class CallResult<T>(open val code: String, open val message: String, open val rawResponse: Response<T>?) {
    companion object {
        /**
         * Maps a response by its HTTP status: 2xx with a body (not 204/205) is a success; otherwise
         * the error body is read as a Payload, giving NotOK with the server's code and message, or
         * NoPayload when it can't be read. The server's "unauthorized" also ends the session.
         */
        fun <T> of(resp: Response<T>): CallResult<T> {
            val code = resp.code()
            val body = resp.body()
            if (code !in 200..299) {
                val errorBody = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorBody ?: "", type, false)
                return when {
                    payload == null -> ApiResult.NoPayload(resp.message(), resp)
                    payload.code == "unauthorized" -> ApiResult.NotOK<T>(payload.code, payload.message, payload, resp).also { relogin() }
                    else -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                }
            }
            return if (body != null && code != 204 && code != 205) SuccessResult("ok", resp.message(), body, resp)
            else ApiResult.NoPayload(resp.message(), resp)
        }

        /** Runs the call and maps it; network and JSON failures become Excepted. */
        suspend fun <T> request(call: suspend () -> Response<T>): CallResult<T> = try {
            of(call())
        } catch (e: JsonEncodingException) {
            ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ApiResult.Excepted("Android Local: Network Error", "数据错误，请稍候再试...", e)
        }

        /**
         * The server no longer takes the token: it is dropped, the session marked unauthorized, and
         * the app restarts from its launcher (SplashActivity), which sends a user without a token to
         * the login screen.
         */
        private fun relogin() {
            AppPreferences.token = null
            AppPreferences.unauthorized = true
            val context = AppContextHolder.appContext
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
        }
    }
}

/** A 2xx response with a body; data is the Payload. */
data class SuccessResult<T>(override val code: String, override val message: String, val data: T, override val rawResponse: Response<T>) :
    CallResult<T>(code, message, rawResponse)
