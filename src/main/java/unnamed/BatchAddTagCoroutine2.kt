/*
 * Sends one request that tags a batch of media for the current child, turns the HTTP response or
 * any caught JSON or IO exception into a result object, and then updates the screen. The request
 * runs inside withDefaultContext. A non-2xx status is parsed from the error body into NotOK or
 * NoPayload, and a 2xx with a body becomes SuccessResult. Afterwards a NotOK result shows a toast
 * on the main context, the loading view and batch mode are reset, and only non-null payload data
 * leads to a cache sync for the child.
 */
package unnamed

import com.netease.boo.model.Media
import com.netease.boo.network.requestBody.MediaTagReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.batch.MainBatchActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.ParameterizedType

suspend fun MainBatchActivity.batchAddTag(memList: List<Media>, delegateTag: List<String>) {
    val rsp = try {
        val resp = withDefaultContext {
            // Only the ids of memList go into the request, together with currentChild.id and the
            // tag list passed through unchanged.
            TagApi2.addTags(MediaTagReq(memList.map { it.id }, currentChild.id, delegateTag))
        }
        val code = resp.code()
        val body = resp.body()
        if (code !in 200..299) {
            // Read the server's code and message from the error body
            val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            // A missing error body becomes an empty string here, and a parse that yields null
            // falls through to NoPayload with the HTTP status message.
            val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(resp.errorBody()?.string() ?: "", type, false)
            when {
                errorPayload == null -> ApiResult.NoPayload(resp.message(), resp)
                errorPayload.code == "unauthorized" ->
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                else -> ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
            }
        } else if (body != null && code != 204 && code != 205) {
            // Statuses 204 and 205 count as carrying no payload even when the body is non-null, so
            // they end in NoPayload.
            SuccessResult("ok", resp.message(), body, resp)
        } else {
            ApiResult.NoPayload(resp.message(), resp)
        }
    } catch (error: JsonEncodingException) {
        ExceptionFactory.createError(
            error, "Android Local: Network Error",
            "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", error
        )
    } catch (error: IOException) {
        ExceptionFactory.createError(
            error, "Android Local: Network Error",
            "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", error
        )
    } catch (error: JsonDataException) {
        ErrorResultFactory.newErrorResult(
            error, "Android Local: Network Error",
            "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", error
        )
    }

    // Any ApiResult other than NotOK becomes null without a toast, and a null response stops the
    // flow at the data check below.
    val response = when (rsp) {
        is SuccessResult<*> -> rsp.data as Payload<NullData>
        is ApiResult<*> -> {
            if (rsp is ApiResult.NotOK<*>) {
                val msg = if (rsp.code == "unauthorized") {
                    "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
                } else {
                    rsp.message
                }
                withMainContext { ViewUtils.showToast(this@batchAddTag, msg) }
            }
            null
        }
    }

    val data = response?.data

    // Both calls run for every result that reaches this point, errors included, and come before
    // the early return so the screen leaves its loading and batch state.
    viewBinding.loadingView.setLoaded()
    setBatchMode(false)

    if (data == null) {
        return
    }

    // Reached only when the success payload carries non-null data.
    MediaCacheRepository.syncChild(currentChild.id)
}
