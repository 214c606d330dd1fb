/*
 * Sends an approve-member request for one application ID as a suspend lambda. It restarts the
 * activity's loading view, calls the member API on the IO context, and turns the HTTP response or
 * a caught exception into a result object. A 2xx answer with a body, other than 204 or 205,
 * becomes a SuccessResult. Other answers parse the error body as a Payload and become NotOK, or
 * NoPayload when that parse gives null. On success the activity finishes; otherwise the loading
 * view is marked loaded, after a short toast for NotOK results.
 */
package unnamed

import android.widget.Toast
import com.netease.boo.network.requestBody.ApproveMemberToApplyReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.ManageMemberActivity
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

//審核成員
class ApproveMemberCoroutine(
    private val activity: ManageMemberActivity,
    private val applyId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loading view is restarted before the request, and the final branch settles it either
        // by setLoaded or by finishing the activity.
        activity.findViewById<LoadingView>(R.id.loadingView).restartLoading()
        val popIfFailed = true
        val response = try {
            val response = withIoContext {
                MemberApi.service.approveMemberToApply(
                    ApproveMemberToApplyReq(applyId)
                )
            }
            when (val code = response.code()) {
                in 200 until 300 -> {
                    val responseData = response.body()
                    // 204 and 205 carry no content under HTTP, so they count as NoPayload even if
                    // the body is non-null; for example, 200 with a body gives SuccessResult and
                    // 204 gives NoPayload.
                    if (responseData != null && code != 204 && code != 205) {
                        SuccessResult("ok", response.message(), responseData, response)
                    } else ApiResult.NoPayload(response.message(), response)
                }
                else -> {
                    val error = response.errorBody()?.string() ?: ""
                    val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                    // A null parse result falls through the elvis below to NoPayload, which
                    // carries the HTTP status message.
                    val payload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(error, type, false)
                    payload?.let {
                        if (it.code == "unauthorized") {
                            ApiResult.NotOK(it.code, it.message, it, response)
                        } else ApiResult.NotOK(it.code, it.message, it, response)
                    } ?: ApiResult.NoPayload(response.message(), response)
                }
            }
        } catch (e: com.squareup.moshi.JsonEncodingException) {
            // JSON encoding faults and IO failures map to the same network-error result; JSON data
            // faults use a separate factory and message.
            ExceptionFactory.createError(
                e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
            )
        } catch (e: IOException) {
            ExceptionFactory.createError(
                e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
            )
        } catch (e: com.squareup.moshi.JsonDataException) {
            ErrorResultFactory.newErrorResult(
                e, "Android Local: Network Error",
                "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
            )
        }
        val data = when (response) {
            is ApiResult -> {
                // Only NotOK failures raise a toast. For an "unauthorized" code, a fixed
                // message replaces the server's message.
                if (popIfFailed && response is ApiResult.NotOK) {
                    val message = if (response.code == "unauthorized") {
                        "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
                    } else response.message
                    // The toast is shown through withMainContext so that it runs on the main thread.
                    withMainContext {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    }
                }
                null
            }
            is SuccessResult -> response.data
        }
        // Only a SuccessResult gives non-null data, so the activity finishes only after the
        // approval succeeds.
        if (data == null) {
            activity.findViewById<LoadingView>(R.id.loadingView).setLoaded()
        } else activity.finish()
    }
}
