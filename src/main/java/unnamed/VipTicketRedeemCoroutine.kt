/*
 * Builds a suspend block that redeems a VIP ticket described by a deep-link URI and reports the
 * outcome. The URI host picks the v1 or v2 binding call. parseTicketResponse turns that call's
 * Retrofit response into a CallResult, and IO and JSON exceptions become error results instead.
 * Children data is then synced. The result drives the callback, a toast, an optional message-box
 * dialog and a message-board sync.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.TicketBindingResp
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import retrofit2.Response
import java.io.IOException

fun redeemVipTicket(uri: Uri, cb: MsgBoxPuller.ActionCallback, context: Context, manager: FragmentManager): suspend () -> Unit = redeem@{
    // If child_id or the host is missing, the block ends silently, before any network call and
    // without calling cb.
    val childId = uri.getQueryParameter("child_id")?:return@redeem
    val host = uri.host ?: return@redeem
    // Only these two hosts lead to a call. Any other host, or a missing ticket_id or
    // ticket_offer_id, returns without syncing or reporting to cb.
    val result: CallResult<*> = when (host) {
        "get_vip_ticket" -> uri.getQueryParameter("ticket_id")?.let { id -> try {
            // Status codes are handled inside parseTicketResponse, so a non-2xx reply comes back
            // as an ApiResult, not an exception.
            parseTicketResponse(withDefaultContext { ChildApi.bindTicket(childId, id) })
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            // Encoding and IO failures share the network-error message, while malformed response
            // data gets the data-error message.
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        } } ?: return@redeem
        "get_vip_ticket_v2" -> uri.getQueryParameter("ticket_offer_id")?.let { id -> try {
            parseTicketResponse(withDefaultContext { ChildApi.bindTicketV2(childId, id) })
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        } } ?: return@redeem
        else -> return@redeem
    }
    // This sync runs for success and failure alike, before the result is inspected.
    ChildrenRepository.syncWithCallback(null)
    when (result) {
        is SuccessResult -> {
            val showSuccess = { Toast.makeText(context, "领取成功", Toast.LENGTH_LONG).show() }
            cb.onSuccess()
            // The success data is cast to Payload wrapping TicketBindingResp. With no msgItem,
            // only the success toast is shown.
            val popMsg = ((result.data as Payload<*>).data as TicketBindingResp).msgItem ?: run {
                showSuccess()
                return@redeem
            }
            // If the message's buttons cannot be opened, it falls back to the plain success toast
            // instead of a dialog.
            if (!MsgBoxPuller.canOpenButtons(context, popMsg.conf.buttons)) {
                showSuccess()
                return@redeem
            }
            // The dialog is shown from the callback of a second sync, not directly here.
            ChildrenRepository.syncWithCallback { MsgBoxPuller.showDialog(context, manager, popMsg, null) }
            MsgBoardManager.syncMsgBoardList(context)
        }
        is ApiResult -> {
            cb.onFailure()
            Toast.makeText(context, result.message, Toast.LENGTH_LONG).show()
            // Each listed ticket code triggers a message-board refresh. Any other code gets only
            // the toast above.
            when (result.code) {
                "ticket invalid" -> MsgBoardManager.syncMsgBoardList(context)
                "ticket used" -> MsgBoardManager.syncMsgBoardList(context)
                "ticket expired" -> MsgBoardManager.syncMsgBoardList(context)
                "ticket not exist" -> MsgBoardManager.syncMsgBoardList(context)
                "ticket offer record not exist" -> MsgBoardManager.syncMsgBoardList(context)
            }
        }
    }
}

/**
 * Non-2xx responses are read from the error body as Payload<NullData>. A 2xx with a null payload,
 * or a 204/205, gives NoPayload.
 */
private fun <T> parseTicketResponse(oc: Response<T>): CallResult<T> {
    val response = oc
    val code = response.code()
    val payload = oc.body()
    // For example, 404 reads the error body, 204 gives NoPayload, and 200 with a body gives
    // SuccessResult with code "ok".
    if (code !in 200..299) {
        // Non-2xx: try to read the error payload from the error body
        val data = oc.errorBody()?.string() ?: ""
        val newType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
        val responseData = MoshiJson.INSTANCE.fromJson<Payload<NullData>?>(data, newType, false)
        return when {
            // When parsing yields null, NoPayload carries the HTTP status message rather than a
            // server code.
            responseData == null -> ApiResult.NoPayload(response.message(), oc)
            responseData.code == "unauthorized" -> ApiResult.NotOK(responseData.code, responseData.message, responseData, oc)
            else -> ApiResult.NotOK(responseData.code, responseData.message, responseData, oc)
        }
    } else if (payload == null || code == 204 || code == 205) {
        return ApiResult.NoPayload(response.message(), oc)
    } else {
        return SuccessResult("ok", response.message(), payload, oc)
    }
}
