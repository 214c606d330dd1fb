/*
 * Sends a QUIT membership change for one child to the member API and, once the server accepts it,
 * removes that child locally and closes the activity. ChildInfoQuitCoroutine is a suspend function
 * object that only forwards to the quitChildInfo extension, so it can be passed wherever a suspend
 * (CoroutineScope) -> Unit is expected. The extension runs the request on the default context and
 * folds the HTTP response or a caught exception into one result value. Server-reported failures
 * are toasted on the main context, and local state changes only when a body came back.
 */
package unnamed

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import com.netease.boo.model.Child
import com.netease.boo.network.requestBody.ModifiedMemberInfoReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.ChildInfoActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

/** DisassociateConfirmListener's coroutine. */
class ChildInfoQuitCoroutine(private val activity: ChildInfoActivity, private val child: Child) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.quitChildInfo(child)
}

/**
 * Requires a signed-in user: AppPreferences.user is read with !!, and the exception that raises is
 * not one of those caught below.
 */
suspend fun ChildInfoActivity.quitChildInfo(child: Child) {
    val apiResult = try {
        val resp = withDefaultContext {
            MemberApi.service.modifyChildMemberInfo(
                child.id,
                AppPreferences.user!!.userId,
                ModifiedMemberInfoReq(MemberAction.QUIT)
            )
        }
        val code = resp.code()
        val body = resp.body()
        // Any status outside 200..299, such as 401 or 500, is read from the error body; a missing
        // error body is passed on as an empty string, and a null parse result becomes NoPayload.
        if (code !in 200..299) {
            // The error body carries the server's error code and message
            val errorText = resp.errorBody()?.string()
            val errorType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            val errorPayload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorText ?: "", errorType, false)
            if (errorPayload == null) {
                ApiResult.NoPayload(resp.message(), resp)
            } else if (errorPayload.code == "unauthorized") {
                ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
            } else {
                ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
            }
        } else if (body != null && code != 204 && code != 205) {
            SuccessResult("ok", resp.message(), body, resp)
        } else {
            ApiResult.NoPayload(resp.message(), resp)
        }
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: JsonEncodingException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }
    // Every ApiResult variant maps to null, so only SuccessResult gets past the early return;
    // NotOK also shows a toast, with a fixed re-login message for the unauthorized code and the
    // server's message otherwise.
    val response = when (apiResult) {
        is ApiResult -> {
            if (apiResult is ApiResult.NotOK) {
                val toastText = if (apiResult.code == "unauthorized") "登录已过期，请重新登录" else apiResult.message
                withMainContext {
                    Toast.makeText(this@quitChildInfo, toastText, Toast.LENGTH_SHORT).show()
                }
            }
            null
        }
        is SuccessResult -> apiResult.data
    }
    // The repository removal and finish run only after the server accepted the quit, so a failed
    // request leaves the child listed and the screen open.
    response ?: return
    ChildrenRepository.removeChild(child.id)
    finish()
}
