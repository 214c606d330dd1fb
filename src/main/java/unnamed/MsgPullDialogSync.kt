/*
 * Fetches pending pop-up messages from MsgBoxService off the main thread and classifies the
 * response as a CallResult. On success it stores the message list in MsgBoxPuller.pendingBoxes and
 * posts DialogMsgPulled on pullEventBus, so subscribers can read that list. Every failure result
 * is dropped without retry.
 */
package unnamed

import com.netease.boo.network.response.MsgPopResp
import com.netease.boo.network.response.NullData
import com.netease.boo.repository.DialogMsgPulled
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MsgPullDialogSync {

    /**
     * The shared MsgBoxPuller state is written, and the event posted, on Dispatchers.Main. Only
     * the network call itself moves to Dispatchers.Default.
     */
    suspend fun sync() = withContext(Dispatchers.Main) {
        val newMsgs: CallResult<Payload<MsgPopResp>> = try {
            val resp = withContext(Dispatchers.Default) { MsgBoxService.delegate.getMsgPop() }
            val raw = resp.raw()
            val code = raw.code
            val payload = resp.body()
            // For a non-2xx status the error body is parsed as Payload<NullData>. If no payload
            // results, the outcome is NoPayload with the HTTP status message; otherwise NotOK
            // carries the server's code and message.
            if (code !in 200..299) {
                val errorString = resp.errorBody()?.string()
                val errorPayload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(
                    errorString ?: "",
                    Types.newParameterizedType(Payload::class.java, NullData::class.java),
                    false
                )
                if (errorPayload == null) {
                    ApiResult.NoPayload(resp.raw().message, resp)
                } else if (errorPayload.code == "unauthorized") {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                } else {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                }
            } else if (payload != null && code != 204 && code != 205) {
                SuccessResult("ok", raw.message, payload, resp)
            } else {
                ApiResult.NoPayload(raw.message, resp)
            }
        } catch (e: JsonEncodingException) {
            ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ApiResult.Excepted("Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ApiResult.Excepted("Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        when (newMsgs) {
            is SuccessResult -> {
                // The pending list is replaced as a whole and set before posting, so subscribers
                // reading it on the event see the new messages.
                MsgBoxPuller.pendingBoxes = newMsgs.data.data.msgPopList
                MsgBoxPuller.pullEventBus.post(DialogMsgPulled::class.java) { DialogMsgPulled }
            }
            is ApiResult -> {
                // ignore
            }
        }
    }
}
