/*
 * Marks a shown message box read on the server. Boxes with no msgType, or whose msgType isPubMsg
 * accepts, are skipped. The request runs on the IO dispatcher, and JSON and IO exceptions are
 * printed and dropped rather than passed to recordShown's coroutine.
 */
package unnamed

import com.netease.boo.model.msgBox.MsgBox
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

internal class RecordShownJob(
    private val box: MsgBox,
    private val msgId: String
) {

    suspend fun run() {
        val msgType = box.msgType
        if (msgType == null || box.isPubMsg(msgType)) return
        try {
            val resp = withContext(Dispatchers.IO) {
                FetchRecordCall(msgId).run()
            }
            // the parsed error payload is not used further
            if (resp.code() !in 200..299) {
                MoshiJson.INSTANCE.fromJson<Payload<NullData>>(
                    resp.errorBody()?.string() ?: "",
                    Types.newParameterizedType(Payload::class.java, NullData::class.java),
                    false
                )
            }
        } catch (e: JsonEncodingException) {
            // JsonEncodingException is listed ahead of IOException, which it extends in Moshi.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonDataException) {
            e.printStackTrace()
        }
    }
}
