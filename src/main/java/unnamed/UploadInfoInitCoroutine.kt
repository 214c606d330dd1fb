/*
 * Loads VIP ticket data for every confirmed child the user may upload for and stores it on the
 * activity as ticketMap. The API call runs on the default context. Its HTTP outcome or any thrown
 * network or JSON error is folded into one CallResult. NotOK results raise a toast on the main
 * context, and every failure leaves an empty map.
 */
package unnamed

import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.VipTicketResp
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

class UploadInfoInitCoroutine(private val activity: UploadInfoActivity) {
    /**
     * Gates the toast for NotOK results; nothing in this class changes it.
     */
    private var toastOp: Boolean = true

    suspend fun run() {
        val allConfirmedChildren = ChildrenRepository.getConfirmedChildren()
        val uploadChildrenIds = allConfirmedChildren
            .filter { it.hasPermissions(MemberRole.UPLOAD) }
            .map { it.id }
        // Thrown network and JSON errors are folded into CallResult too, so the branch below
        // handles every outcome through one type.
        val resp: CallResult<Payload<Map<String, VipTicketResp>>> = try {
            val result = withDefaultContext { ChildApi.getVipTickets(uploadChildrenIds) }
            val code = result.code()
            val body = result.body()
            // Only 200 to 299 count as success, so a 404 goes to the error-body path.
            if (code !in 200 until 300) {
                // Error responses carry a Payload<NullData> in the error body
                val errorString = result.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorString ?: "", type, false)
                // An error body that does not parse gives NoPayload with the HTTP status message.
                if (errorPayload == null) {
                    ApiResult.NoPayload(result.message(), result)
                } else if (errorPayload.code == "unauthorized") {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, result)
                } else {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, result)
                }
            } else if (body != null && code != 204 && code != 205) {
                // Codes 204 and 205 fall through to NoPayload even when a body object exists.
                SuccessResult("ok", result.message(), body, result)
            } else {
                ApiResult.NoPayload(result.message(), result)
            }
        } catch (e: JsonEncodingException) {
            // Moshi's JsonEncodingException is an IOException, so both map to the network message;
            // JsonDataException gets the data message.
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        val payload = when (resp) {
            is ApiResult<*> -> {
                if (toastOp && resp is ApiResult.NotOK<*>) {
                    // An unauthorized code shows a fixed re-login message; other codes show the
                    // server's message.
                    val toastMessage = if (resp.code == "unauthorized") {
                        "登录已过期，请重新登录"
                    } else {
                        resp.message
                    }
                    withMainContext {
                        ViewUtils.showToast(activity, toastMessage)
                    }
                }
                null
            }
            is SuccessResult<*> -> resp.data as Payload<Map<String, VipTicketResp>>
        }
        // Any ApiResult gives a null payload here, so ticketMap becomes an empty map rather than
        // null.
        activity.ticketMap = payload?.data ?: mapOf()
    }
}
