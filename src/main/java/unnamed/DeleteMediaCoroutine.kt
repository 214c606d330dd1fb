/*
 * Deletes the dialog's media from the chosen children's albums over the network. While the request
 * runs, the dialog cannot be cancelled and shows its loader. The HTTP response is sorted into a
 * success, a NotOK carrying the server's code, a no-payload result or a local error result. Only
 * NotOK shows a toast. On success, the children the server reports as done go to the media cache
 * and the dialog's onDeleteConfirmed callback, and then the dialog closes. An empty success list
 * instead shows a failure toast and re-syncs the children.
 */
package unnamed

import com.netease.boo.network.response.MediaBatchDeleteResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.Job

/** The coroutine that ResolveTargetsAction launches: deletes the dialog's media from the chosen albums. */
class DeleteMediaCoroutine(private val selectDialog: ChildrenSelectDialog, private val childIds: List<String>) {
    /**
     * Runs on the main dispatcher, so the dialog calls happen on the UI thread, and only the API
     * call is moved to the default context. The returned Job lets the caller cancel it.
     */
    fun launch(): Job = DispatcherProvider.INSTANCE.launchMain { deleteMedia(selectDialog, childIds) }
}

// 辅助方法：执行删除逻辑
private suspend fun deleteMedia(
    selectDialog: ChildrenSelectDialog,
    childIds: List<String>
) {
    selectDialog.dialog?.setCancelable(false)
    (selectDialog.dialog as LoadingBottomSheetDialog).startLoading()

    val httpResponse = try {
        val rsp = withDefaultContext {
            MediaApi.deleteMediaForChildren(selectDialog.media.id, childIds)
        }
        val code = rsp.code()
        val body = rsp.body()
        // A non-2xx reply parses its error body as Payload<NullData>. A null payload gives
        // NoPayload; otherwise the server's code and message go into NotOK.
        if (code !in 200 until 300) {
            val errorJson = rsp.errorBody()?.string()
            val errorPayload = MoshiJson.INSTANCE.fromJson(
                errorJson ?: "",
                Types.newParameterizedType(Payload::class.java, NullData::class.java),
                false
            ) as Payload<NullData>?
            if (errorPayload == null) {
                ApiResult.NoPayload(rsp.message(), rsp)
            } else if (errorPayload.code == "unauthorized") {
                ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, rsp)
            } else {
                ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, rsp)
            }
        } else if (body != null && code != 204 && code != 205) {
            // Only a 2xx reply with a body counts as success. 204 and 205 carry no content, so
            // they fall through to NoPayload.
            SuccessResult("ok", rsp.message(), body, rsp)
        } else {
            ApiResult.NoPayload(rsp.message(), rsp)
        }
    } catch (e: JsonEncodingException) {
        // JSON encoding and IO failures become a network-error result, while a JsonDataException
        // becomes a data-error result.
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }

    // Every non-OK result gives null, and only NotOK toasts a message.
    val resBody = when (httpResponse) {
        is ApiResult<*> -> {
            if (httpResponse is ApiResult.NotOK) {
                // An "unauthorized" code is shown as a login-expired message instead of the
                // server's text.
                val errorMessage = if (httpResponse.code == "unauthorized") {
                    "登录已过期，请重新登录"
                } else {
                    httpResponse.message
                }
                withMainContext { ViewUtils.showToast(AppContextHolder.appContext, errorMessage) }
            }
            null
        }
        is SuccessResult<*> -> httpResponse.data as Payload<MediaBatchDeleteResp>
    }
    // r is null for every non-success result, and also for a success whose payload has no data.
    val r = resBody?.data
    (selectDialog.dialog as LoadingBottomSheetDialog).stopLoading()

    // The loader has already been stopped, so a failed request returns here with the dialog still
    // open.
    if (r == null) return

    // A null or empty successChildren counts as failure. The toast is shown, and the children are
    // re-synced from the repository.
    if (r.successChildren.isNullOrEmpty()) {
        ViewUtils.showToast(selectDialog, "删除失败，请稍后再试")
        ChildrenRepository.syncWithCallback(null)
    } else {
        MediaCacheRepository.refreshChildren(r.successChildren)
        selectDialog.onDeleteConfirmed?.invoke(r.successChildren)
        selectDialog.dismiss()
    }
}
