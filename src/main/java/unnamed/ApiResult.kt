/*
 * The failure outcomes of a call, as a closed set of CallResult cases that each carry a code and a
 * message: a response with no payload, a server error payload with its raw response, or a caught
 * exception.
 */
package unnamed

import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import retrofit2.Response

sealed class ApiResult<T>(override val code: String, override val message: String, override val rawResponse: Response<T>?) : CallResult<T>(code, message, rawResponse) {
    data class NoPayload<T>(override val message: String, override val rawResponse: Response<T>) : ApiResult<T>("Android Local: No Payload", message, rawResponse)
    data class NotOK<T>(override val code: String, override val message: String, val data: Payload<NullData>, override val rawResponse: Response<T>?) : ApiResult<T>(code, message, null)
    data class Excepted<T>(override val code: String, override val message: String, val exception: Throwable) : ApiResult<T>(code, message, null)
}
