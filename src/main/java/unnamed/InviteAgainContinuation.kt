/*
 * Asks the member service to invite a member again with a given role, and turns the HTTP response
 * or a caught exception into a success or error result. On success, the invitation's content,
 * link, title and thumbnail are shared through the chosen channel. On any failure the loading view
 * is hidden and the invite buttons are enabled again. A NotOK result also shows a toast.
 */
package unnamed

import com.netease.qin.R

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import android.widget.ProgressBar
import com.netease.boo.network.response.InvitationAgainResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

/** ShareTargetClickHandler's coroutine for a member already invited: invites again (re_invite) and shares. */
class InviteAgainContinuation(private val dialog: InviteMemberDialog, private val shareChannel: ShareChannel, private val memberId: String, private val role: ShareChannel) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored; all the work happens in the InviteMemberDialog extension below.
     */
    override suspend fun invoke(scope: CoroutineScope) = dialog.inviteAgainContinuation(shareChannel, memberId, role)
}

suspend fun InviteMemberDialog.inviteAgainContinuation(
    shareChannel: ShareChannel,
    memberId: String,
    role: ShareChannel
) {
    val result = try {
        // The request runs in the default context; the toast later switches back to the main
        // context.
        val resp = withDefaultContext {
            MemberApi.service.reInviteMember(memberId, role.value)
        }
        val code = resp.code()
        val body = resp.body()
        // Any status outside 2xx is treated as a failure and read from the error body.
        if (code !in 200..299) {
            // Failed requests carry an error payload in the error body
            val errorBody = resp.errorBody()?.string()
            // A missing error body is parsed as an empty string.
            val errorPayload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(
                errorBody ?: "",
                Types.newParameterizedType(Payload::class.java, NullData::class.java),
                false
            )
            when {
                // If no error payload can be parsed, the HTTP status message is used instead.
                errorPayload == null -> ApiResult.NoPayload(resp.message(), resp)
                errorPayload.code == "unauthorized" ->
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                else -> ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
            }
        } else if (body != null && code != 204 && code != 205) {
            // Success needs a 2xx status, a non-null body and a status other than 204 or 205.
            SuccessResult("ok", resp.message(), body, resp)
        } else {
            ApiResult.NoPayload(resp.message(), resp)
        }
    } catch (e: JsonEncodingException) {
        // Malformed JSON and I/O failures get the same network-error result; a JsonDataException
        // below gets a different message.
        ExceptionFactory.createError(
            e, "Android Local: Network Error",
            "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
        )
    } catch (e: IOException) {
        ExceptionFactory.createError(
            e, "Android Local: Network Error",
            "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
        )
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(
            e, "Android Local: Network Error",
            "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
        )
    }

    // Every ApiResult, success without a body included, leaves the payload null and leads to the
    // failure branch below.
    val payload = when (result) {
        is ApiResult<*> -> {
            if (result is ApiResult.NotOK<*>) {
                // For the unauthorized code, a fixed message replaces the server's message.
                val message = if (result.code == "unauthorized") {
                    "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
                } else {
                    result.message
                }
                withMainContext { Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show() }
            }
            null
        }
        is SuccessResult<*> -> result.data as Payload<InvitationAgainResp>
    }

    // A success whose payload has null data is handled the same as a failure.
    val data = payload?.data
    if (data != null) {
        val code = data.content
        // Missing link, title or thumbnail fields are passed on as empty strings.
        val url = data.url ?: ""
        val title = data.title ?: ""
        val coverImage = data.thumb ?: ""
        InviteMemberDialog.shareToChannel(this, shareChannel, code, url, title, coverImage)
    } else {
        (findCachedView(R.id.loadingView) as ProgressBar).setInvisible()
        setInviteButtonsEnabled(true)
    }
}
