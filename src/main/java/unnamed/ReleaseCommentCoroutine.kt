/*
 * Posts a comment on a media item and updates the comments dialog with the outcome. The invoke
 * extension first launches a main-thread job that waits 800 ms and restarts the loading view only
 * if the shared sendingState flag is still true. It then sends the request on the IO context and
 * folds the HTTP response or a caught exception into one result value. A result without data
 * clears the flag and re-enables the input views. A result with data builds a Comment, resets the
 * input, rebuilds the adapter list, updates the title count and notifies onCommentChanged.
 */
package unnamed

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.model.Comment
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.ReleaseCommentResp
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * sendingState is shared with the delayed loading job, and this class sets it to false on both
 * exit paths.
 */
internal class ReleaseCommentCoroutine(
    private val commentMessage: String,
    private val dialog: MediaCommentsDialog,
    private val sendingState: Ref.BooleanRef
) {

    suspend operator fun CoroutineScope.invoke() {
        launchMain {
            HideLoadingAfterDelay(
                state = sendingState,
                dialog = dialog
            ).run()
        }
        // A non-2xx response is decoded from its error body. A 2xx response with a body and a code
        // other than 204 or 205 succeeds, and anything else becomes NoPayload; for example, 201
        // with a body succeeds, while 204 gives NoPayload even with a body.
        val result: CallResult<Payload<ReleaseCommentResp>> = try {
            val resp = withIoContext {
                ReleaseCommentRequest(
                    dialog = dialog,
                    commentMessage = commentMessage
                ).send()
            }
            val code = resp.code()
            val body = resp.body()
            if (code !in 200..299) {
                // Error responses carry a Payload<NullData> body describing the failure
                val errorJson = resp.errorBody()?.string()
                // If the error body cannot be decoded into a payload, the result falls back to
                // NoPayload with the HTTP status message.
                val errorPayload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(
                    errorJson ?: "",
                    Types.newParameterizedType(Payload::class.java, NullData::class.java),
                    false
                )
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
        } catch (error: JsonEncodingException) {
            ExceptionFactory.createError(error, "Android Local: Network Error", "网络错误，请稍候再试...", error)
        } catch (error: IOException) {
            ExceptionFactory.createError(error, "Android Local: Network Error", "网络错误，请稍候再试...", error)
        } catch (error: JsonDataException) {
            ErrorResultFactory.newErrorResult(error, "Android Local: Network Error", "数据错误，请稍候再试...", error)
        }

        // Only SuccessResult yields a payload. NotOK shows a toast, and for the code
        // "unauthorized" it uses a fixed message instead of the server's. Every other failure
        // yields null without a message.
        val payload: Payload<ReleaseCommentResp>? = when (result) {
            is SuccessResult<*> -> result.data as Payload<ReleaseCommentResp>
            else -> {
                when (result) {
                    is ApiResult.NotOK<*> -> {
                        val msg = if (result.code == "unauthorized") {
                            "登录已过期，请重新登录"
                        } else {
                            result.message
                        }
                        withMainContext {
                            ViewUtils.showToast(AppContextHolder.appContext, msg)
                        }
                    }
                    else -> {}
                }
                null
            }
        }

        // On failure the typed text is kept and only the enabled states and the loading view are
        // restored, so the user can resend.
        if (payload?.data == null) {
            sendingState.element = false
            dialog.findViewById<TextView>(R.id.releaseTextView).isEnabled = true
            dialog.findViewById<TextView>(R.id.commentHintTextView).isEnabled = true
            dialog.findViewById<TextView>(R.id.commentTextView).isEnabled = true
            dialog.findViewById<LoadingView>(R.id.commentLoadingView).setLoaded()
            return
        }
        val respPayload = payload.data

        // The id and timestamp come from the server and the text comes from local input.
        // AppPreferences.user must be non-null here, or the !! throws.
        val newComment = with(AppPreferences) {
            Comment(
                id = respPayload.commentId,
                message = commentMessage,
                addTimeMicros = respPayload.addTimeMicros,
                avatar = user!!.avatar,
                replyMemberName = dialog.selectedComment?.memberName
            )
        }

        sendingState.element = false
        // This is cleared only after the Comment is built, so the reply target's name is captured
        // first; it also makes the next send a top-level comment.
        dialog.selectedComment = null
        dialog.findViewById<LoadingView>(R.id.commentLoadingView).setLoaded()
        dialog.findViewById<TextView>(R.id.commentHintTextView).isEnabled = true
        dialog.findViewById<TextView>(R.id.commentTextView).isEnabled = true
        dialog.findViewById<TextView>(R.id.commentTextView).text = ""
        dialog.findViewById<TextView>(R.id.commentHintTextView).fadeIn()
        dialog.findViewById<TextView>(R.id.commentTextView).setGone()
        // The empty-list label is hidden because the list is about to hold at least one comment.
        dialog.findViewById<TextView>(R.id.emptyCommentTextView).setGone()

        dialog.comments.add(newComment)

        // The adapter list is replaced with a full copy of dialog.comments and redrawn, then
        // scrolled to the last index; with 5 comments it scrolls to position 4.
        dialog.findViewById<RecyclerView>(R.id.commentsRecyclerView).run {
            val adapter = this.adapter as CommentAdapter
            val comments = dialog.comments
            with(adapter) {
                this@with.comments.clear()
                this@with.comments.addAll(comments)
                this.notifyDataSetChanged()
            }
            scrollToPosition(adapter.itemCount - 1)
        }

        // The title count is taken after the add, so it includes the new comment.
        dialog.setTitleText(
            String.format(
                dialog.getString(R.string.main_media_preview_comments_dialog_title_have_comments),
                dialog.comments.size
            )
        )

        dialog.onCommentChanged?.invoke(newComment)
    }

    private class HideLoadingAfterDelay(
        private val state: Ref.BooleanRef,
        private val dialog: MediaCommentsDialog
    ) {

        suspend fun run() {
            // The 800 ms wait means that, if the request finishes and clears the flag before then,
            // the loading view is not restarted.
            delay(800)
            if (state.element) {
                dialog.findViewById<LoadingView>(R.id.commentLoadingView).restartLoading()
            }
        }
    }

    private class ReleaseCommentRequest(
        private val dialog: MediaCommentsDialog,
        private val commentMessage: String
    ) {

        /**
         * replyCommentId is null when no comment is selected, which posts a top-level comment.
         */
        suspend fun send() = ApiClient.api.postComment(
            mediaId = dialog.mediaId,
            comment = commentMessage,
            replyCommentId = dialog.selectedComment?.id,
            childId = dialog.childId
        )
    }
}
