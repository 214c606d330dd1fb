/*
 * Sends one request that sets the description of several media items of a child, turns the HTTP
 * response or thrown error into a CallResult, then updates the UI. A failed status is parsed from
 * the error body into NotOK or NoPayload. An empty or 204/205 reply becomes NoPayload, and
 * anything else becomes a SuccessResult carrying the payload. Failures clear the loading view and
 * leave batch mode; success resyncs the child's cached media and shows a toast.
 */
package unnamed

import com.netease.boo.model.Child
import com.netease.boo.network.requestBody.BatchMediaInfoReq
import com.netease.boo.network.response.BatchModifyMediaInfoResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

internal suspend fun batchModifyDesc(
    child: Child,
    activity: MainBatchActivity,
    mediaIds: List<String>,
    desc: String,
) {
    val modifyResult: CallResult<Payload<BatchModifyMediaInfoResp>> = try {
        val resp = withDefaultContext {
            MediaApi.updateMediaInfoBatch(
                BatchMediaInfoReq(
                    mediaIds = mediaIds,
                    mediaDesc = desc,
                    childId = child.id
                )
            )
        }
        val body = resp.body()
        when {
            !resp.isSuccessful -> {
                // A missing error body is replaced by an empty string so the Moshi parse still
                // runs. If the parse gives null, the result is NoPayload carrying the HTTP reason
                // phrase.
                val errorBody = resp.errorBody()?.string() ?: ""
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorBody, type, false)
                if (payload === null) ApiResult.NoPayload(
                    resp.message(),
                    resp
                ) else when {
                    payload.code == "unauthorized" -> ApiResult.NotOK(
                        payload.code,
                        payload.message,
                        payload,
                        resp
                    )
                    else -> ApiResult.NotOK(
                        payload.code,
                        payload.message,
                        payload,
                        resp
                    )
                }
            }
            // A 2xx reply still counts as empty when it has no body or its code is 204 or 205, so
            // the SuccessResult in the else branch always holds a non-null body.
            body === null || resp.code() == 204 || resp.code() == 205 -> ApiResult.NoPayload(
                resp.message(),
                resp
            )
            else -> SuccessResult("ok", resp.message(), body, resp)
        }
    } catch (e: JsonDataException) {
        // Moshi data errors, encoding errors and I/O failures all become error results instead of
        // propagating. JsonDataException goes through a different factory than the other two.
        ErrorResultFactory.newErrorResult(
            e,
            "Android Local: Network Error",
            "网络错误，请稍候再试...",
            e
        )
    } catch (e: IOException) {
        ExceptionFactory.createError(
            e,
            "Android Local: Network Error",
            "网络错误，请稍候再试...",
            e
        )
    } catch (e: JsonEncodingException) {
        ExceptionFactory.createError(
            e,
            "Android Local: Network Error",
            "数据错误，请稍候再试...",
            e
        )
    }

    // The cast is unchecked because the type argument is erased at runtime. It relies on the
    // SuccessResult built above, which wraps the body of this Payload<BatchModifyMediaInfoResp>
    // response.
    @Suppress("UNCHECKED_CAST")
    val result = when (modifyResult) {
        is ApiResult<*> -> {
            if (modifyResult is ApiResult.NotOK<*>) {
                val uiMessage = run {
                    // Only NotOK raises a toast. An unauthorized code gets a fixed local text
                    // instead of the server message, while other ApiResult kinds such as NoPayload
                    // reset the screen silently.
                    if (modifyResult.code == "unauthorized") {
                        "登录已过期，请重新登录"
                    } else {
                        modifyResult.message
                    }
                }
                withMainContext { ViewUtils.showToast(activity, uiMessage) }
            }
            null
        }
        is SuccessResult<*> -> modifyResult.data as Payload<BatchModifyMediaInfoResp>
    }

    if (result == null) {
        activity.viewBinding.loadingView.setLoaded()
        activity.setBatchMode(false)
        return
    }

    MediaCacheRepository.syncChild(child.id)
    ViewUtils.showToast(activity, activity.getString(R.string.main_batch_modify_success_toast))
}
