/*
 * Calls the sharing-rewards API on the IO context and maps the response to a CallResult. On
 * success, it shows the server's toast message and sets a preference flag. A non-2xx response has
 * its error body parsed as Payload<NullData>, which becomes NotOK, or NoPayload if it cannot be
 * parsed. Network and JSON exceptions become error results that carry a local message.
 */
package unnamed

import android.widget.Toast
import com.netease.boo.core.Application
import com.netease.boo.network.response.GetVIPRewardsBySharingMVResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

suspend fun getVIPRewardsBySharingMV() {
    val respResult: CallResult<Payload<GetVIPRewardsBySharingMVResp>> = try {
        val resp = withIoContext { ActivityApiService.api.getVipRewardsBySharingMv() }
        val code = resp.code()
        val payload = resp.body()
        // The range 200 until 300 covers 200 through 299.
        if (code !in 200 until 300) {
            val errorText = resp.errorBody()?.string()
            // A missing error body is parsed as an empty string.
            val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(
                errorText ?: "",
                Types.newParameterizedType(Payload::class.java, NullData::class.java),
                false
            )
            if (errorPayload == null) {
                ApiResult.NoPayload(resp.message(), resp)
            } else if (errorPayload.code == "unauthorized") {
                ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
            } else {
                ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
            }
        } else if (payload != null && code != 204 && code != 205) {
            SuccessResult("ok", resp.message(), payload, resp)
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
    // Only a SuccessResult has any effect; every error outcome is dropped without notice.
    when (respResult) {
        is SuccessResult -> {
            Toast.makeText(
                Application.appContext,
                respResult.data.data.toastMsg,
                Toast.LENGTH_LONG
            ).show()
            // The flag is set only after a successful response.
            AppPreferences.getVIPRewardsBySharingMV = true
        }
        else -> {}
    }
}
