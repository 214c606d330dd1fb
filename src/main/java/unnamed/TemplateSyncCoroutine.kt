/*
 * Fetches the poster templates from the server and, only on success, replaces the contents of the
 * shared template list in TimePosterRepository. The call runs through withDefaultContext, and its
 * reply is folded into a single result value. IO and JSON failures become error results rather
 * than thrown exceptions.
 */
package unnamed

import com.netease.boo.model.server.timeposter.PosterTemplate
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

object TemplateSyncCoroutine {
    suspend fun sync() {
        val result = try {
            val resp = withDefaultContext { TimeApiService.getPosterTemplates() }
            val code = resp.code()
            val body = resp.body()
            // A non-2xx reply is read as a Payload error, and when that cannot be parsed the
            // result carries only the HTTP message.
            if (code !in 200..299) {
                val errorJson = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload: Payload<NullData>? = MoshiJson.INSTANCE.fromJson(errorJson ?: "", type, false)
                when {
                    payload == null -> ApiResult.NoPayload(resp.message(), resp)
                    // unauthorized is reported like any other server error
                    payload.code == "unauthorized" -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                    else -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                // Success needs a 2xx code, a body, and neither 204 nor 205.
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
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

        if (result is SuccessResult<*>) {
            @Suppress("UNCHECKED_CAST")
            val latestTemplates = (result.data as Payload<*>).data as Collection<PosterTemplate>
            // The list is cleared and refilled in place, so every holder of it sees the new
            // templates, while any non-success result leaves the old templates untouched.
            TimePosterRepository.posterTemplates.apply {
                clear()
                addAll(latestTemplates)
            }
        }
    }
}
