/*
 * Deletes a child on the server and, only after the server accepts, removes it from
 * ChildrenRepository and closes the screen. ChildDeleteCoroutine binds one child and one activity
 * into a suspend (CoroutineScope) -> Unit so the work can be passed around as a plain block. The
 * response is mapped the same way as other API calls, and NotOK results are shown as a toast.
 */
package unnamed

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import com.netease.boo.model.Child
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.ChildInfoActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

/** ChildLaunchAction's coroutine: deletes the album on the server, then here. */
class ChildDeleteCoroutine(private val child: Child, private val activity: ChildInfoActivity) : suspend (CoroutineScope) -> Unit {
  /**
   * Delegates straight to the extension and does not use the scope argument.
   */
  override suspend fun invoke(scope: CoroutineScope) = activity.childDeleteCoroutine(child)
}

suspend fun ChildInfoActivity.childDeleteCoroutine(
  childToDelete: Child
) {
  // server errors are always shown as a toast here
  val showError = true
  val result = try {
    val resp = withDefaultContext { ChildApi.deleteChild(childToDelete.id) }
    val body = resp.body()
    if (resp.code() in 200..299) {
      // Statuses 204 and 205 count as no payload, so an empty success reply does not reach the
      // removal step below.
      if (body != null && resp.code() != 204 && resp.code() != 205) {
        SuccessResult("ok", resp.message(), body, resp)
      } else {
        ApiResult.NoPayload(resp.message(), resp)
      }
    } else {
      val errorBody = resp.errorBody()?.string() ?: ""
      val payload1: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorBody,
        Types.newParameterizedType(Payload::class.java, NullData::class.java), false)
      when {
        payload1 == null -> ApiResult.NoPayload(resp.message(), resp)
        payload1.code == "unauthorized" -> ApiResult.NotOK(payload1.code, payload1.message, payload1, resp)
        else -> ApiResult.NotOK(payload1.code, payload1.message, payload1, resp)
      }
    }
  } catch (e: JsonEncodingException) {
    ExceptionFactory.createError(e, "Android Local: Network Error",
      "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
  } catch (e: IOException) {
    ExceptionFactory.createError(e, "Android Local: Network Error",
      "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
  } catch (e: JsonDataException) {
    ErrorResultFactory.newErrorResult(e, "Android Local: Network Error",
      "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
  }
  val payload = when (result) {
    is ApiResult -> {
      // Only NotOK results get a toast; NoPayload is dropped silently but still leaves the payload
      // null.
      if (showError && result is ApiResult.NotOK) {
        // The unauthorized code gets a fixed local text, and every other code shows the server's
        // message.
        val message = if (result.code == "unauthorized")
          "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
        else
          result.message
        // A toast has to be shown from the main context, so the call switches there first.
        withMainContext { Toast.makeText(this@childDeleteCoroutine, message, Toast.LENGTH_SHORT).show() }
      }
      null
    }
    is SuccessResult -> result.data
  }
  // Only SuccessResult gives a non-null payload; after any failure the child stays in the
  // repository and the screen stays open.
  if (payload != null) {
    ChildrenRepository.removeChild(childToDelete.id)
    finish()
  }
}
