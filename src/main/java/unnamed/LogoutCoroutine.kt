/*
 * Logs the user out in three steps: unbind push, call the server's logout endpoint, then clear
 * local state and return to the splash screen. The HTTP response is turned into a success,
 * no-payload or not-OK result, and thrown encoding, I/O and JSON data errors become error results
 * instead of propagating. Any failure re-enables the delete-account control and shows a
 * network-error toast. An unauthorized or expired session still ends in a local logout.
 */
package unnamed

import android.content.Intent
import com.netease.boo.network.response.NullData
import com.netease.boo.notification.PushServiceManager
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.AccountManageActivity
import com.netease.boo.ui.SplashActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

class LogoutCoroutine(val activity: AccountManageActivity) {

    suspend fun logout() {
        // Push unbinding must succeed first; if it fails, no server request is made and the user
        // is told to check the network.
        if (!PushServiceManager.unbindPushService()) {
            AccountManageActivity.setDeleteAccountEnabled(
                activity,
                true
            )
            ViewUtils.showToast(activity, "登出失败，请检查网络")
            return
        }

        val response = try {
            val resp = withDefaultContext {
                UserApi.logout()
            }
            val code = resp.code()
            val body = resp.body()
            // Any status outside 200..299, such as 401 or 500, is an error, and its error body is
            // parsed as a Payload of NullData.
            if (code !in 200..299) {
                // Non-2xx: try to read the server's error payload from the error body
                val errorText = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload = MoshiJson.INSTANCE.fromJson(errorText ?: "", type, false) as Payload<NullData>?
                when {
                    // If the error body cannot be parsed into a payload, the result is NoPayload
                    // carrying the HTTP status message; otherwise NotOK keeps the server's code
                    // and message.
                    payload == null -> ApiResult.NoPayload(resp.message(), resp)
                    payload.code == "unauthorized" -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                    else -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                // A 2xx with a body, other than 204 No Content and 205 Reset Content, becomes a
                // SuccessResult tagged "ok".
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
            }
        } catch (exception: JsonEncodingException) {
            // Encoding and I/O failures both map to a local network-error result.
            ExceptionFactory.createError(
                exception,
                "Android Local: Network Error",
                "网络错误，请稍候再试...",
                exception
            )
        } catch (exception: IOException) {
            ExceptionFactory.createError(
                exception,
                "Android Local: Network Error",
                "网络错误，请稍候再试...",
                exception
            )
        } catch (exception: JsonDataException) {
            // JSON whose shape does not match the expected type is reported with a data-error
            // message rather than a network one.
            ErrorResultFactory.newErrorResult(
                exception,
                "Android Local: Network Error",
                "数据错误，请稍候再试...",
                exception
            )
        }

        // An expired or unauthorized session still counts as logged out
        if (response is ApiResult &&
            response.code != "unauthorized" &&
            response.code != "session expired"
        ) {
            // Re-enables the delete-account control and reports failure, then returns before any
            // local state is cleared.
            AccountManageActivity.setDeleteAccountEnabled(
                activity,
                true
            )
            ViewUtils.showToast(activity, "登出失败，请检查网络")
            return
        }

        // Local data is cleared only once the logout is accepted or the session was already
        // invalid.
        ClearUtil.clear()
        ViewUtils.showToast(activity, "登出成功")
        val loginIntent = Intent(this.activity, SplashActivity::class.java)

        // CLEAR_TOP closes any activities above an existing splash instance in the task instead of
        // stacking a new one on top.
        loginIntent.flags = loginIntent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
        this.activity.startActivity(loginIntent)
    }
}
