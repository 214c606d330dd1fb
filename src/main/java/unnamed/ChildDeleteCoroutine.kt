package unnamed

import com.netease.boo.model.Child
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.ChildInfoActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

suspend fun ChildInfoActivity.childDeleteCoroutine(
  childToDelete: Child
) {
  // server errors are always shown as a toast here
  val showError = true
  val result = try {
    // A single attempt is made, with no retry.
    val resp = withDefaultContext { ChildApi.deleteChild(childToDelete.id) }
    val body = resp.body()
    if (resp.code() in 200..299) {
      // A 204 or 205 reply is NoPayload, so the child is then neither removed locally nor is the
      // screen closed.
      if (body != null && resp.code() != 204 && resp.code() != 205) {
        ApiOk("ok", resp.message(), body, resp)
      } else {
        ApiNotOk.NoPayload(resp.message(), resp)
      }
    } else {
      val errorBody = resp.errorBody()?.string() ?: ""
      val payload1 = JsonConverter.fromJson(errorBody,
        Types.newParameterizedType(Payload::class.java, NullData::class.java), false) as Payload<NullData>?
      when {
        payload1 == null -> ApiNotOk.NoPayload(resp.message(), resp)
        payload1.code == "unauthorized" -> ApiNotOk.ServerError(payload1.code, payload1.reason, payload1, resp)
        else -> ApiNotOk.ServerError(payload1.code, payload1.reason, payload1, resp)
      }
    }
  } catch (e: JsonEncodingException) {
    encodingError(e, "Android Local: Network Error",
      "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
  } catch (e: IOException) {
    ioError(e, "Android Local: Network Error",
      "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
  } catch (e: JsonDataException) {
    dataError(e, "Android Local: Network Error",
      "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
  }
  val payload = when (result) {
    is ApiNotOk -> {
      // Only ServerError shows a toast. An unauthorized code gets a fixed message instead of the
      // server's reason.
      if (showError && result is ApiNotOk.ServerError) {
        val message = if (result.code == "unauthorized")
          "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
        else
          result.reason
        withMainContext { showErrorToast(message) }
      }
      null
    }
    is ApiOk -> result.payload as Payload<NullData>
  }
  // Local removal and finish happen only on ApiOk. On any failure the screen stays open.
  if (payload != null) {
    ChildrenRepo.removeChild(childToDelete.id)
    finish()
  }
}
