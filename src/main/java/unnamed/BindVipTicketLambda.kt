/*
 * Binds a VIP ticket to the child identified by ticketId, then reacts to the server's answer on
 * the host's context. The ticket's type picks one of two bind calls, which run on the IO context.
 * The HTTP response is turned into an ApiResult or a SuccessResult, and network or JSON exceptions
 * are turned into error results. Failures show a toast, and some known codes then resync the
 * message board. On success, the code shows a toast or, if the response carries a MsgBox whose
 * buttons can open, it prefetches children, runs callback and shows a dialog.
 */
package unnamed

import android.widget.Toast
import com.netease.boo.model.msgBox.MsgBox
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.TicketBindingResp
import com.netease.boo.network.response.TicketType
import com.netease.boo.network.response.VipTicketResp
import com.squareup.moshi.Types
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import java.io.IOException

class BindVipTicketLambda(private val ticket: VipTicketResp, private val host: UploadPrivilegesChecker, val callback: () -> Unit, val ticketId: String) {

    public suspend fun run() {
        val oc = ticket.let { ticket ->
            val type = TicketType.values().firstOrNull { it.value == ticket.type } ?: TicketType.TICKET_VIP_V2
            try {
                withIoContext {
                    when(type){
                        TicketType.TICKET_VIP -> {
                            // A null id is sent as an empty string, so the request is still made.
                            ChildApi.bindTicket(ticketId, ticket.ticketId ?: "")
                        }
                        TicketType.TICKET_VIP_V2 -> {
                            ChildApi.bindTicketV2(ticketId, ticket.ticketOfferId ?: "")
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }.let { rar ->
                    with(rar) {
                        // For non-2xx responses, the error body is parsed as Payload<NullData>. If
                        // it can't be parsed, the result is NoPayload with the HTTP message.
                        if (code() !in 200..299) {
                            // The error body is read once into a string before parsing. A missing
                            // error body gives an empty string instead of null.
                            val errorStr = rar.errorBody()?.string() ?: ""
                            rar.let {
                                MoshiJson.INSTANCE.fromJson<Payload<NullData>?>(errorStr, Types.newParameterizedType(Payload::class.java, NullData::class.java), false)
                            }.let { p -> if (p == null) ApiResult.NoPayload(message(), rar) else ApiResult.NotOK(p.code, p.message, p, rar) }
                        } else {
                            // 204 and 205 become NoPayload even if Retrofit returned a body
                            // object.
                            if (rar.body() == null || code() == 204 || code() == 205) {
                                ApiResult.NoPayload(message(), rar)
                            } else {
                                // The null check above ensures body() is non-null at this point.
                                SuccessResult("ok", message(), rar.body()!!, rar)
                            }
                        }
                    }
                }
            } catch (e: JsonEncodingException) {
                // Moshi's JsonEncodingException extends IOException, so this catch must come
                // before the IOException catch or it would never be reached.
                ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
            } catch (e: IOException) {
                ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
            } catch (e: JsonDataException) {
                // JsonDataException is unchecked and not an IOException, so it needs its own
                // catch. It gets a different user message.
                ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
            }
        }
        when(oc){
            is ApiResult -> {
                // The toast appears for every ApiResult, including codes that return right after
                // it.
                Toast.makeText(host.context, oc.message, Toast.LENGTH_SHORT).show()
                // Only the five listed codes go on to the message-board sync. Any other code
                // leaves run after the toast.
                when(oc.code){
                    "ticket expired" -> {

                    }
                    "ticket used" -> {

                    }
                    "ticket not exist" -> {

                    }
                    "ticket offer record not exist" -> {

                    }
                    "ticket invalid" -> {

                    }
                    else -> {
                        return
                    }
                }
                // This is reached only for the listed ticket error codes.
                MsgBoardManager.syncMsgBoardList(host.context)
            }
            is SuccessResult -> {
                val pm: MsgBox? =
                    (oc.data as Payload<TicketBindingResp>).let {
                        it.data.msgItem
                    }

                // The toast is the fallback when there is no message item or its buttons cannot be
                // opened on this context.
                if(pm == null || !MsgBoxPuller.canOpenButtons(host.context, pm.conf.buttons)){
                    Toast.makeText(host.context, "领取成功", Toast.LENGTH_SHORT).show()
                } else {
                    // await suspends until the prefetch finishes, so callback and the dialog run
                    // only after it completes.
                    ChildrenRepository.prefetch(null).await()
                    callback()

                    // Contexts that are neither LockCheckActivity nor BaseFragment get no dialog,
                    // even though callback has already run.
                    when (val context = host.context) {
                        is LockCheckActivity -> {
                            MsgBoxPuller.showDialog(host.context, context.supportFragmentManager, pm, null)
                        }
                        is BaseFragment -> {
                            MsgBoxPuller.showDialog(host.context, context.childFragmentManager, pm, null)
                        }
                    }
                }
            }
        }

    }
}
