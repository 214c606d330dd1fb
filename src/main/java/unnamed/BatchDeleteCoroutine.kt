/*
 * Runs a batch delete of the given media ids for one child, as a suspend function that takes a
 * coroutine scope. The network call runs inside withDefaultContext, and its HTTP response becomes
 * either a SuccessResult or an ApiResult; the caught network and JSON exceptions become error
 * results too. Any ApiResult ends the batch: a NotOK result first shows a toast on the main
 * context, then the loading view is marked loaded and batch mode is switched off. A success syncs
 * the child's cached media and shows the success toast.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import com.netease.boo.model.Child
import com.netease.boo.network.response.BatchDeleteMediaInfoResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

class BatchDeleteCoroutine(
    val child: Child,
    val activity: MainBatchActivity,
    val mediaIds: List<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val showErrorToast = true
        val result = try {
            val resp = withDefaultContext { MediaApi.batchDeleteMedia(mediaIds, child.id) }
            val code = resp.code()
            val body = resp.body()
            // A non-2xx error body is parsed as Payload<NullData>. A null parse result becomes
            // NoPayload.
            if (code !in 200..299) {
                val errorText = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorText ?: "", type, false)
                if (errorPayload == null) {
                    ApiResult.NoPayload(resp.message(), resp)
                } else if (errorPayload.code == "unauthorized") {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                } else {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                // Success needs three things: a 2xx code, a non-null body, and a code other than
                // 204 or 205. A 204 with no content, for example, falls through to NoPayload
                // below.
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            // In Moshi, JsonEncodingException is a subclass of IOException, so its catch must stay
            // ahead of the IOException one or it could never be reached. JsonDataException is
            // unchecked and gets its own data-error message.
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        // Any ApiResult maps to a null payload, which takes the early-exit path below. Only a
        // SuccessResult carries its data forward, cast to the batch-delete payload type.
        val payload = when (result) {
            is ApiResult<*> -> {
                if (showErrorToast && result is ApiResult.NotOK<*>) {
                    // A toast is shown only for NotOK. The unauthorized code gets a fixed
                    // message, and other codes show the server's message.
                    val message = if (result.code == "unauthorized") "登录已过期，请重新登录" else result.message
                    withMainContext { ViewUtils.showToast(activity, message) }
                }
                null
            }
            is SuccessResult<*> -> result.data as Payload<BatchDeleteMediaInfoResp>
        }
        // A null payload marks the loading view loaded and leaves batch mode before returning. So
        // the cache sync and success toast run only after a successful response.
        if (payload == null) {
            activity.viewBinding.loadingView.setLoaded()
            activity.setBatchMode(false)
            return
        }
        // The child's media cache is refreshed through syncChild by child id before the success
        // toast is shown.
        MediaCacheRepository.syncChild(child.id)
        ViewUtils.showToast(activity, activity.getString(R.string.main_batch_delete_success_toast))
    }
}
