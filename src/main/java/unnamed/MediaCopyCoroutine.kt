/*
 * Copies the dialog's media item into the albums of the given children. The dialog is locked and
 * shows loading while copyMedia runs, and the response is classified by HTTP status. On success
 * the entry for this media supplies the children it was copied to. If there are none, the user
 * sees a failure toast and the children are re-synced. Otherwise the new ids are added to the
 * media, the other children's caches are synced, and the joined child names go to onCopyResult.
 * The dialog is dismissed at the end in every branch.
 */
package unnamed

import com.netease.boo.model.Child
import com.netease.boo.network.requestBody.MediaCopyReq
import com.netease.boo.network.response.MediaCopyResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.Types
import java.io.IOException
import retrofit2.Response
import android.widget.Toast

/** Copies the dialog's media into the albums of [ids] (MediaCopyDialog is ChildrenCopyDialog). */
internal suspend fun ChildrenCopyDialog.MediaCopyCoroutine(ids: List<String>) {
    // The dialog is made non-cancelable so it can't be closed mid-request. dismiss() at the end
    // closes it.
    dialog?.setCancelable(false)
    (dialog as LoadingBottomSheetDialog).startLoading()
    val result = try {
        val resp: Response<Payload<MediaCopyResp>> = withDefaultContext {
            // The request names only this media's id, with every target child id.
            MediaApi.copyMedia(MediaCopyReq(listOf(media.id), ids))
        }
        val raw = resp
        val body = resp.body()
        val errorBody = resp.errorBody()
        val code = raw.code()
        when {
            // A non-2xx error body is read as Payload<NullData>. If it cannot be parsed, the
            // result is NoPayload with the HTTP reason phrase.
            code !in 200..299 -> {
                val errorJson = errorBody?.string() ?: ""
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson, type, false)
                when {
                    errorPayload == null -> ApiResult.NoPayload(raw.message(), resp)
                    errorPayload.code == "unauthorized" -> {
                        ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                    }

                    else -> ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                }
            }

            // 204 and 205 responses are treated as having no payload, whatever body() returned.
            body == null || code == 204 || code == 205 -> ApiResult.NoPayload(raw.message(), resp)
            else -> SuccessResult("ok", raw.message(), body, resp)
        }
    } catch (e: com.squareup.moshi.JsonEncodingException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: com.squareup.moshi.JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }
    // Error results are shown as a long toast on the main context. Loading isn't stopped here
    // because dismiss() follows.
    when (result) {
        is ApiResult<*> -> withMainContext { ViewUtils.showToast(this@MediaCopyCoroutine, result.message, Toast.LENGTH_LONG) }
        is SuccessResult<*> -> {
            (dialog as LoadingBottomSheetDialog).stopLoading()
            // The cast matches the declared response type Payload<MediaCopyResp>.
            val data = result.data as Payload<MediaCopyResp>
            // 取最后一条与当前媒体匹配的复制结果
            var cids: List<String> = emptyList()
            // If no entry has this media's id, cids stays empty and counts as a failed copy. For
            // entries A[c1] then A[c2], cids becomes [c2].
            for (res in data.data.res) {
                if (res.mediaId == media.id) {
                    cids = res.successChildIds
                }
            }
            if (cids.isEmpty()) {
                ViewUtils.showToast(this, "复制到相册失败")
                // A failed copy triggers a children sync with a null argument.
                ChildrenRepository.sync(null)
            } else {
                // The new ids are appended in place to the media's own list without checking for
                // duplicates. An id already present will then appear twice.
                val childIds = (media.childIds as MutableList<String>).apply { addAll(cids) }
                for (childId in childIds) {
                    // The current child is skipped because its cache entry is written directly by
                    // updateMedia below.
                    if (childId != child.id) {
                        MediaCacheRepository.syncChild(childId)
                    }
                }
                MediaCacheRepository.updateMedia(child.id, media.copy(childIds = childIds))
                // Names come from confirmed children whose id is anywhere in the merged list, old
                // ids included, joined with "、". For example, Ann and Bo give "Ann、Bo".
                val names = ChildrenRepository.confirmedChildren.filter { it.id in childIds }
                    .joinToString("、", transform = Child::name)
                onCopyResult?.invoke(names)
            }
        }
    }
    dismiss()
}
