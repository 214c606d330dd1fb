/*
 * Asks the server to delete a member, sorts the HTTP outcome into a success or error result, and
 * updates the screen. The loading view restarts before the request. The request runs on an IO
 * context, and any toast is shown on the main context. A returned payload finishes the activity;
 * otherwise the loading view is marked loaded. DeleteMemberCoroutine wraps this as a suspend
 * function value that ignores its scope.
 */
package unnamed

import com.netease.qin.R

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.ManageMemberActivity
import com.netease.boo.util.view.LoadingView
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.ParameterizedType

/** ManageMemberAction's coroutine: removes the member, or denies the request to join. */
class DeleteMemberCoroutine(private val activity: ManageMemberActivity, private val memberId: String) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused, so the call runs in whatever coroutine context invokes it.
     */
    override suspend fun invoke(scope: CoroutineScope) = activity.performDeleteMember(memberId)
}

internal suspend fun ManageMemberActivity.performDeleteMember(memberId: String) {
    val loadingView = findViewById<LoadingView>(R.id.loadingView)
    loadingView.restartLoading()
    val result = try {
        val response = withIoContext { MemberApi.deleteMember(memberId) }
        val code = response.code()
        val body = response.body()
        // A code outside 2xx, such as 403, is read from the error body. A 204 falls through to the
        // checks below.
        if (code !in 200..299) {
            // The error body carries a Payload with the server's code and message
            val errorJson = response.errorBody()?.string()
            val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            val errorPayload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorJson ?: "", type, false)
            // When parsing gives no payload, only the HTTP status message is kept.
            if (errorPayload == null) {
                ApiResult.NoPayload(response.message(), response)
            } else if (errorPayload.code == "unauthorized") {
                ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
            } else {
                ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
            }
        } else if (body != null && code != 204 && code != 205) {
            SuccessResult("ok", response.message(), body, response)
        } else {
            ApiResult.NoPayload(response.message(), response)
        }
    } catch (e: JsonEncodingException) {
        ExceptionFactory.createError(e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error",
                "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
    }
    val toastError = true
    // Every ApiResult yields a null payload. Only NotOK shows a toast, with a fixed text for the
    // unauthorized code.
    val payload = when (result) {
        is ApiResult -> {
            if (toastError && result is ApiResult.NotOK) {
                val message = if (result.code == "unauthorized") {
                    "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
                } else {
                    result.message
                }
                withMainContext { Toast.makeText(this@performDeleteMember, message, Toast.LENGTH_SHORT).show() }
            }
            null
        }
        is SuccessResult -> result.data
    }
    if (payload == null) {
        loadingView.setLoaded()
    } else {
        finish()
    }
}
