package unnamed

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

/**
 * Deletes the given media of one child on the server, then resyncs that child's media cache. On
 * any failure it leaves batch mode instead.
 */
class BatchDeleteCoroutine(
    val child: Child,
    val activity: MainBatchActivity,
    val mediaIds: List<String>
) {
    suspend operator fun invoke() {
        val showErrorToast = true
        val result = try {
            val resp = withDefaultContext { MediaApi.batchDeleteMedia(mediaIds, child.id) }
            val code = resp.code()
            val body = resp.body()
            // A non-2xx error body is parsed as Payload<NullData>. A null parse result becomes
            // ApiNoPayload.
            if (code !in 200..299) {
                val errorText = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload = MoshiJson.fromJson(errorText ?: "", type, false) as Payload<*>?
                if (errorPayload == null) {
                    ApiError.ApiNoPayload(resp.message(), resp)
                } else if (errorPayload.code == "unauthorized") {
                    ApiError.ApiNotOk(errorPayload.code, errorPayload.message, errorPayload, resp)
                } else {
                    ApiError.ApiNotOk(errorPayload.code, errorPayload.message, errorPayload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                OkResponse("ok", resp.message(), body, resp)
            } else {
                ApiError.ApiNoPayload(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            newErrorResult(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            newDataErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        val payload = when (result) {
            is ApiError -> {
                if (showErrorToast && result is ApiError.ApiNotOk) {
                    // A toast is shown only for ApiNotOk. The unauthorized code gets a fixed
                    // message, and other codes show the server's message.
                    val message = if (result.code == "unauthorized") "登录已过期，请重新登录" else result.message
                    withMainContext(ShowToastContinuation(message, null))
                }
                null
            }
            is OkResponse -> result.data as Payload<BatchDeleteMediaInfoResp>
        }
        // On failure the media cache is not resynced and batch mode is turned off.
        if (payload == null) {
            activity.viewBinding.refreshLayout.s()
            activity.setBatchMode(false)
            return
        }
        MediaCacheRepository.syncChild(child.id)
        activity.showToast(activity.getString(R.string.main_batch_delete_success_toast))
    }
}
