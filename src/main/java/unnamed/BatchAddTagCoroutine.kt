/*
 * Sends one request that adds the given tags to the given media for the activity's current child,
 * running it through withDefaultContext. It then sorts the HTTP response into an error, no-payload
 * or success result, and turns listed parse and IO exceptions into error results. Error results
 * with a server code show a toast through withMainContext. After that the loading view and the
 * activity's isLoading flag are reset, and the child's media cache is synced only when the success
 * payload carries data.
 */
package unnamed

import com.netease.boo.network.requestBody.MediaTagReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.quickLocate.QuickLocateResultActivity
import com.netease.boo.util.view.LoadingView
import com.squareup.moshi.Types
import java.io.IOException

class BatchAddTagCoroutine(
    val activity: QuickLocateResultActivity,
    val mediaIds: List<String>,
    val tags: List<String>
) {
    suspend fun run() {
        val result = try {
            val resp = withDefaultContext {
                TagApi2.addTags(MediaTagReq(mediaIds, activity.currentChild.id, tags))
            }
            val code = resp.code()
            val body = resp.body()
            // Only 2xx counts as success here, so a 401 or 500 goes to the error-body parsing
            // below.
            if (code !in 200..299) {
                // Non-2xx: try to read the server's error payload from the error body
                val errorJson = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                // A missing error body is parsed as an empty string rather than skipped, and a
                // null parse result becomes NoPayload.
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson ?: "", type, false)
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
        } catch (e: com.squareup.moshi.JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: com.squareup.moshi.JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        // Every ApiResult becomes a null payload, so the cache sync at the end is skipped for all
        // failures.
        val payload = when (result) {
            is ApiResult<*> -> {
                if (result is ApiResult.NotOK) {
                    val message = if (result.code == "unauthorized") "登录已过期，请重新登录" else result.message
                    withMainContext { ViewUtils.showToast(activity, message) }
                }
                null
            }
            is SuccessResult<*> -> result.data as Payload<NullData>
        }
        val data = payload?.data
        // This reset runs for every result that reaches this point, success or not.
        activity.findViewById<LoadingView>(com.netease.qin.R.id.loadingView).setLoaded()
        activity.isLoading = false
        if (data == null) {
            return
        }
        MediaCacheRepository.syncChild(activity.currentChild.id)
    }
}
