package unnamed

import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.VipTicketResp
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

class UploadInfoInitCoroutine(private val activity: UploadInfoActivity) {
    private var toastOp: Boolean = true

    suspend fun run() {
        val allConfirmedChildren = AppProvider.childProvider.getConfirmedChildren()
        val uploadChildrenIds = allConfirmedChildren
            .filter { it.hasPermission(ChildPermission.UPLOAD) }
            .map { it.id }
        // Thrown network and JSON errors are folded into ApiResponseBase too, so the branch below
        // handles every outcome through one type.
        val resp: ApiResponseBase<*> = try {
            val result = withDefaultContext { ChildApi.getVipTickets(uploadChildrenIds) }
            val code = result.raw.code
            val body = result.body
            // Any status outside 200..299, for example 401 or 500, is treated as an error.
            if (code !in 200 until 300) {
                // Error responses carry a Payload<NullData> in the error body
                val errorString = result.errorBody?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                // A missing error body is parsed as empty text; if no payload results, a
                // NullResponse carrying the HTTP message is used.
                val errorPayload = JsonHelper.fromJson<Payload<NullData>>(errorString ?: "", type, false)
                if (errorPayload == null) {
                    ErrorResponse.NullResponse(result.raw.message, result)
                } else if (errorPayload.code == "unauthorized") {
                    ErrorResponse.ErrorCodeResponse(errorPayload.code, errorPayload.message, errorPayload, result)
                } else {
                    ErrorResponse.ErrorCodeResponse(errorPayload.code, errorPayload.message, errorPayload, result)
                }
            } else if (body != null && code != 204 && code != 205) {
                OkResponse("ok", result.raw.message, body, result)
            } else {
                ErrorResponse.NullResponse(result.raw.message, result)
            }
        } catch (e: JsonEncodingException) {
            EncodingErrorResponses.fromException(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            IoErrorResponses.fromException(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            DataErrorResponses.fromException(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        val payload = when (resp) {
            is ErrorResponse<*> -> {
                // Only error-code responses raise a toast; an expired login gets a fixed re-login
                // message instead of the server text.
                if (toastOp && resp is ErrorResponse.ErrorCodeResponse<*>) {
                    val toastMessage = if (resp.code == "unauthorized") {
                        "登录已过期，请重新登录"
                    } else {
                        resp.message
                    }
                    withMainContext {
                        showToast(toastMessage)
                    }
                }
                null
            }
            is OkResponse<*> -> resp.data as Payload<Map<String, VipTicketResp>>
        }
        // Any failure leaves an empty ticket map, never null.
        activity.ticketMap = payload?.data ?: mapOf()
    }
}
