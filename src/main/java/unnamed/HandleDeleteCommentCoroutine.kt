/*
 * Deletes a comment on the server and changes the dialog only when the call succeeds: it removes
 * the comment, refills the adapter, notifies onCommentsChanged, updates the title and shows a
 * toast. The call runs through withIoContext, and its response is folded into a CallResult.
 * Exceptions become error results instead of propagating, and any non-success result returns
 * early. Only NotOK results show an error toast.
 */
package unnamed

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Comment
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

/** 根据结果进行对应处理 */
internal suspend fun MediaCommentsDialog.handleDeleteComment(comment: Comment) {
    val toastOnError = true
    val result: CallResult<Payload<NullData>> = try {
        val resp = withIoContext { deleteCommentApiCall(comment) }
        val code = resp.code()
        val body = resp.body()
        if (!resp.isSuccessful) {
            // 请求失败时尝试从 errorBody 中解析出错误信息
            val errorJson = resp.errorBody()?.string()
            val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            // The error body is parsed as Payload<NullData>, and a null parse result is reported
            // as NoPayload rather than NotOK.
            val errorPayload = MoshiJson.INSTANCE.fromJson(errorJson ?: "", type, false) as Payload<NullData>?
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

    // Non-success results evaluate to null, so the elvis return stops before any list or UI
    // change.
    val payload = when (result) {
        is SuccessResult -> {
            result.data as Payload<NullData>
        }
        else -> {
            if (toastOnError && result is ApiResult.NotOK) {
                // An unauthorized code is shown as a login-expired message instead of the server's
                // own text.
                val message = if (result.code == "unauthorized") "登录已过期，请重新登录" else result.message
                withMainContext { ViewUtils.showToast(AppContextHolder.appContext, message) }
            }
            null
        }
    } ?: return

    comments.remove(comment)
    // The adapter's list is cleared and refilled from comments, then notifyDataSetChanged redraws
    // every row.
    with(requireView().findViewById<RecyclerView>(R.id.commentsRecyclerView)) {
        val oldAdapter = adapter as CommentAdapter
        oldAdapter.comments.clear()
        oldAdapter.comments.addAll(comments)
        oldAdapter.notifyDataSetChanged()
    }

    onCommentsChanged?.invoke(comments)

    // With zero comments the empty-state view fades back in and the no-comments title is used;
    // otherwise the count is formatted into the title, for example 3 remaining.
    val title = if (comments.isEmpty()) {
        // 恢复 emptyTextView 的显示状态
        requireView().findViewById<TextView>(R.id.emptyCommentTextView).fadeIn()
        getString(R.string.main_media_preview_comments_dialog_title_without_comments)
    } else {
        getString(R.string.main_media_preview_comments_dialog_title_have_comments).format(comments.size)
    }
    setTitleText(title)
    val toastStr = getString(R.string.main_media_preview_comments_dialog_comment_delete_success)
    ViewUtils.showToast(this, toastStr)
}
