/*
 * Deletes one growth record through the network API and turns the HTTP response or exception into
 * an ApiResult or SuccessResult. On failure it shows a toast and dismisses the loading dialog. On
 * success it removes the record from GrowthHolder, from the timeline adapter and from
 * MediaCacheRepository's list for the child. Only the network call and the NotOK toast switch
 * context; the later toast, dialog and view steps run in the context run() is called from.
 */
package unnamed

import androidx.recyclerview.widget.DefaultItemAnimator
import com.netease.boo.model.Growth
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.growthRecord.GrowthRecordInfoActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

class DeleteRecordCoroutine(
    private val activity: GrowthRecordInfoActivity,
    private val growth: Growth,
    private val childId: String,
    private val loadingDialog: LoadingDialog
) {
    suspend fun run() {
        val rsp: CallResult<Payload<NullData>> = try {
            val resp = withDefaultContext {
                GrowthService.api.deleteGrowthRecord(growth.id, childId)
            }
            val code = resp.code()
            val body = resp.body()
            // A non-2xx response parses the error body as Payload<NullData>; if that yields null,
            // the result is NoPayload.
            if (code !in 200..299) {
                // 解析错误响应体中的错误码和信息
                val errorJson = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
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
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        // Every ApiResult maps to null. Only NotOK shows the server message first, with
        // "unauthorized" replaced by a login-expired prompt.
        val data = when (rsp) {
            is ApiResult -> {
                if (rsp is ApiResult.NotOK) {
                    val realMessage = when (rsp.code) {
                        "unauthorized" -> "登录已过期，请重新登录"
                        else -> rsp.message
                    }
                    withMainContext {
                        ViewUtils.showToast(activity, realMessage)
                    }
                }
                null
            }
            is SuccessResult -> rsp.data as Payload<NullData>
        }
        if (data == null) {
            ViewUtils.showToast(activity, "删除失败,请稍后重试")
            loadingDialog.dismiss()
        } else {
            loadingDialog.dismiss()
            ViewUtils.showToast(activity, "删除成功")
            val growthId = growth.id
            // Removes the cached entry whose id matches.
            val deletedGrowth = GrowthHolder.growths.firstOrNull { it.id == growthId }
            GrowthHolder.growths.remove(deletedGrowth)
            val recyclerView = activity.viewBinding.growthRecordRecyclerView
            // Sets an animator so the range removal below animates.
            if (recyclerView.itemAnimator == null) {
                recyclerView.itemAnimator = DefaultItemAnimator()
            }
            val adapter = (recyclerView.adapter as GrowthTimelineAdapter)
            val position = adapter.growthRecords.indexOf(growth)
            if (position != -1) {
                // Each record takes two adapter rows, so record index 3 notifies rows 6 and 7.
                adapter.notifyItemRangeRemoved(position * 2, 2)
                adapter.growthRecords.remove(growth)
            }
            // Fewer than two rows means no record is left.
            if (adapter.itemCount < 2) {
                activity.showEmptyState()
            }
            MediaCacheRepository.growthByChild[childId] = adapter.growthRecords.toList()
        }
    }
}
