/*
 * Binds a VIP ticket to a child for a button action and reacts to the outcome. The child id comes
 * from the URI's child_id, then the box, then the current child, else an empty string; the ticket
 * id comes from ticket_id, else an empty string. The HTTP response is sorted into a SuccessResult
 * or an ApiResult, and JSON or network exceptions become error results through the two factories.
 * On success the job calls onSuccess, syncs children with VipTicketBoundDialogJob so the bound
 * dialog appears, and stops MsgBoardManager. An ApiResult calls onFailure and shows its message as
 * a short toast.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.netease.boo.model.msgBox.MsgBox
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

internal class PullButtonActionJob(
    private val uri: Uri,
    private val box: MsgBox,
    private val callback: MsgBoxPuller.ActionCallback,
    private val context: Context,
    private val fragmentManager: FragmentManager
) {

    suspend fun run() {
        val childId = uri.getQueryParameter("child_id")
            ?: box.childId ?: ChildrenRepository.getCurrentChild()?.id ?: ""
        val ticketId = uri.getQueryParameter("ticket_id")
            ?: ""
        val result: CallResult<*> = try {
            // Only the request runs on the IO dispatcher; the sorting and callbacks after it run
            // in the launching coroutine's context.
            val resp = withContext(Dispatchers.IO) {
                FetchTicketCall(childId, ticketId).run()
            }
            val code = resp.code()
            val body = resp.body()
            if (code !in 200..299) {
                // error responses carry a Payload with the server's code and message
                val payload = MoshiJson.INSTANCE.fromJson<Payload<NullData>?>(
                    resp.errorBody()?.string() ?: "",
                    Types.newParameterizedType(Payload::class.java, NullData::class.java),
                    false
                )
                when {
                    // An error body that parses to null gives NoPayload with the HTTP status
                    // message.
                    payload == null -> ApiResult.NoPayload(resp.message(), resp)
                    payload.code == "unauthorized" -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                    else -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                // A 2xx response counts as success only with a body and a code other than 204 or
                // 205; a 204 response gives NoPayload.
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            // JsonEncodingException is caught ahead of IOException, which it extends in Moshi, so
            // malformed JSON reaches this branch.
            ExceptionFactory.createError<Any>(
                e,
                "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...",
                e
            )
        } catch (e: IOException) {
            ExceptionFactory.createError<Any>(
                e,
                "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...",
                e
            )
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult<Any>(
                e,
                "Android Local: Network Error",
                "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...",
                e
            )
        }
        when (result) {
            is SuccessResult -> {
                callback.onSuccess()
                ChildrenRepository.syncWithCallback(
                    VipTicketBoundDialogJob(
                        context,
                        fragmentManager,
                        childId
                    )
                )
                MsgBoardManager.stop()
            }
            is ApiResult -> {
                callback.onFailure()
                Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                // For these ticket codes the board is stopped, as on success; any other code
                // leaves it running.
                when (result.code) {
                    "ticket expired",
                    "ticket used",
                    "ticket not exist",
                    "ticket offer record not exist",
                    "ticket invalid" -> {
                        MsgBoardManager.stop()
                    }
                }
            }
        }
    }
}
