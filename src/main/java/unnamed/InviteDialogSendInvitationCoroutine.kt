/*
 * Sends a member invitation request and, on success, hands the returned content, link, title and
 * thumbnail to the dialog's share step for the chosen channel. invoke runs InviteRequestCoroutine
 * through withDefaultContext and sorts the Retrofit response into a SuccessResult or an ApiResult
 * variant. Parse and I/O exceptions become error results through factories. A NotOK result shows a
 * toast on the main context, and when no invitation data arrives the loading view is hidden and
 * the invite buttons are enabled again.
 */
package unnamed

import android.widget.Toast
import android.widget.ProgressBar
import com.netease.qin.R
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

class InviteDialogSendInvitationCoroutine(
    val dialog: InviteMemberDialog,
    val shareChannel: ShareChannel,
    val relation: Relation?,
    val memberName: String,
    val requestChannel: ShareChannel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Fixed to true, so every NotOK result below shows a toast.
        val toastError = true
        val result: CallResult<Payload<InvitationResp>> = try {
            val resp = withDefaultContext(
                InviteRequestCoroutine(MemberApi, dialog, relation, memberName, requestChannel)
            )
            val code = resp.code()
            val body = resp.body()
            // Any code outside 2xx, such as 401 or 500, takes the error-body path even when a body
            // was parsed.
            if (code !in 200..299) {
                // Failed response: read the error body as a Payload
                val errorJson = resp.errorBody()?.string()
                val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorJson ?: "", type, false)
                // An error body that cannot be read as a Payload gives NoPayload carrying the HTTP
                // message.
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
                // Reached for a 2xx response with a null body, or for 204 and 205, which count as
                // having no payload even with a body.
                ApiResult.NoPayload(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            // JSON encoding and I/O failures share one message, while JsonDataException below goes
            // to a different factory with another message.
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

        // Every ApiResult maps to a null payload, so only a SuccessResult can lead to sharing.
        val payload: Payload<InvitationResp>? = when (result) {
            is ApiResult -> {
                if (toastError && result is ApiResult.NotOK) {
                    // An unauthorized code replaces the server message with a fixed one.
                    val message = if (result.code == "unauthorized")
                        "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55" else result.message
                    withMainContext { Toast.makeText(dialog.requireContext(), message, Toast.LENGTH_SHORT).show() }
                }
                null
            }
            is SuccessResult -> result.data
        }

        val invitation = payload?.data
        if (invitation != null) {
            // After sharing, the method returns at once and leaves the loading view and button
            // state untouched.
            InviteMemberDialog.shareToChannel(
                dialog, shareChannel, invitation.content, invitation.url ?: "", invitation.title ?: "", invitation.thumb ?: ""
            )
            return
        }
        // Reached on any failure, or on a success whose payload carries no data.
        val loadingView = dialog.findCachedView(R.id.loadingView) as ProgressBar
        loadingView.setInvisible()
        dialog.setInviteButtonsEnabled(true)
    }
}
