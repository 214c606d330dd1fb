package unnamed

import android.widget.ProgressBar
import com.netease.boo.R
import com.netease.boo.model.Relation
import com.netease.boo.network.response.InvitationResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the invite request, then shares the returned invitation, or hides the loading view and
 * re-enables the invite buttons when nothing can be shared.
 */
class InviteDialogSendInvitationCoroutine(
    val dialog: InviteMemberDialog,
    val shareChannel: ShareChannel,
    val relation: Relation?,
    val memberName: String,
    val requestChannel: ShareChannel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val toastError = true
        val result: ApiResult2<Payload<InvitationResp>> = try {
            val resp = withDefaultContext(
                InviteRequestCoroutine(MemberApi, dialog, relation, memberName, requestChannel)
            )
            val raw = resp.a
            val code = raw.d
            val body = resp.b
            // Any status outside 2xx is an error; its body is read as a Payload with no data to
            // get the server's code and message.
            if (code !in 200..299) {
                // Failed response: read the error body as a Payload
                val errorJson = resp.c?.f()
                val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                // A missing error body is parsed as an empty string; if nothing parses, the result
                // is a local error built from the raw response.
                val errorPayload = JsonHelper.fromJson<Payload<NullData>>(errorJson ?: "", type, false)
                if (errorPayload == null) {
                    ApiError.Local(resp.a.c, resp)
                } else if (errorPayload.code == "unauthorized") {
                    ApiError.Server(errorPayload.code, errorPayload.message, errorPayload, resp)
                } else {
                    ApiError.Server(errorPayload.code, errorPayload.message, errorPayload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                ApiSuccess("ok", raw.c, body, resp)
            } else {
                ApiError.Local(raw.c, resp)
            }
        } catch (e: JsonEncodingException) {
            encodingErrorResult(
                e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
            )
        } catch (e: IOException) {
            networkErrorResult(
                e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
            )
        } catch (e: JsonDataException) {
            dataErrorResult(
                e, "Android Local: Network Error",
                "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
            )
        }

        // Only server errors show a message; other errors just yield no payload.
        val payload: Payload<InvitationResp>? = when (result) {
            is ApiError -> {
                if (toastError && result is ApiError.Server) {
                    // An "unauthorized" code shows a fixed login-expired text instead of the
                    // server message.
                    val message = if (result.code == "unauthorized")
                        "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55" else result.message
                    withMainContext(ErrorMessageBlock(message, null))
                }
                null
            }
            is ApiSuccess -> result.data as Payload<InvitationResp>
        }

        val invitation = payload?.data
        if (invitation != null) {
            InviteMemberDialog.shareToChannel(
                dialog, shareChannel, invitation.content, invitation.url ?: "", invitation.title ?: "", invitation.icon ?: ""
            )
            // After a share, the loading view and the disabled buttons are left as they are.
            return
        }
        // Reached on any error or on a success without data, so the user can try again.
        val loadingView = dialog.findCachedViewById(R.id.loadingView) as ProgressBar
        loadingView.hide()
        dialog.setInviteButtonsEnabled(true)
    }
}
