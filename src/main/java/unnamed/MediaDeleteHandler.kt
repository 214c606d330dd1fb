/*
 * Deletes one media item for one child through the media API, turns the Retrofit response into a
 * call result and reacts to it. deleteMedia runs the network call on the default context and maps
 * network and JSON exceptions to error results. It then either shows a toast on the main context
 * for a not-OK result or refreshes the cached children on success. parseDeleteResponse classifies
 * the raw response by HTTP status and, for errors, decodes the error body with Moshi.
 */
package unnamed

import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.network.response.MediaBatchDeleteResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import retrofit2.Response
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

class MediaDeleteHandler(private val fragment: MediaInfoPreviewFragment, private val media: Media, private val child: Child) {
    suspend fun deleteMedia() {
        val tokenValid = true
        val result = try {
            withDefaultContext { MediaApi.deleteMediaForChildren(media.id, listOf(child.id)) }.parseDeleteResponse()
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(e,
                "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        when (result) {
            is ApiResult<*> -> {
                if (tokenValid && result is ApiResult.NotOK) {
                    // An unauthorized code replaces the server message with a fixed login-expired
                    // text; any other code shows the server's own message.
                    val message = if (result.code == "unauthorized") {
                        "登录已过期，请重新登录"
                    } else {
                        result.message
                    }
                    // The toast is posted on the main context, while the result itself was
                    // produced on the default context.
                    withMainContext { ViewUtils.showToast(AppContextHolder.appContext, message) }
                }
            }
            is SuccessResult<*> -> {
                @Suppress("UNCHECKED_CAST")
                val resp = result.data as Payload<MediaBatchDeleteResp>
                // Nothing is shown or refreshed once the info panel is hidden.
                if (!fragment.isInfoPanelVisible()) return
                val successChildren = resp.data.successChildren
                // A success reply with no successful children counts as a failed delete.
                if (successChildren.isNullOrEmpty()) {
                    ViewUtils.showToast(fragment, "删除失败，请稍后重试")
                    return
                }
                // Refreshes every child the media belongs to, not only the one deleted for;
                // childIds must be non-null or this throws.
                val refreshChildren = media.childIds!!.toList()
                MediaCacheRepository.refreshChildren(refreshChildren)
            }
        }
    }

    private fun Response<Payload<MediaBatchDeleteResp>>.parseDeleteResponse(): CallResult<Payload<MediaBatchDeleteResp>> {
        val statusCode = code()
        // Any 2xx status counts as success. A missing body, 204 or 205 yields NoPayload, so 200
        // with a body gives OkResponse but 204 never does.
        return if (statusCode in 200..299) {
            val body = body()
            if (body == null || statusCode == 204 || statusCode == 205) {
                ApiResult.NoPayload(message(), this)
            } else {
                @Suppress("UNCHECKED_CAST")
                SuccessResult("ok", message(), body, this)
            }
        } else {
            // A missing error body is parsed as an empty string. A null parse result falls back to
            // NoPayload with the HTTP status message.
            val str = errorBody()?.string() ?: ""
            // Error bodies are decoded as Payload of NullData, and the NotOK result takes its code
            // and message from that payload.
            val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            @Suppress("UNCHECKED_CAST")
            val parsed = MoshiJson.INSTANCE.fromJson(str, type, false) as Payload<NullData>?
            when (val resp: Payload<NullData>? = parsed) {
                null -> {
                    ApiResult.NoPayload(message(), this)
                }
                else -> {
                    if (resp.code == "unauthorized") {
                        ApiResult.NotOK(resp.code, resp.message, resp, this)
                    } else {
                        ApiResult.NotOK(resp.code, resp.message, resp, this)
                    }
                }
            }
        }
    }

}
