/*
 * Toggles the current user's like on the media shown in the fragment. If a like already exists it
 * is deleted on the server; otherwise a new like is created. On success the fragment's media like
 * list is updated locally, written to the cache and redrawn. Both requests go through
 * callForPayload, which returns the payload only for a successful response. For any other outcome
 * run shows a toast and returns early, leaving media and cache untouched.
 */
package unnamed

import android.widget.Toast
import com.netease.boo.model.LikeInfo
import com.netease.boo.model.User
import com.netease.boo.network.response.LikeInfoResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import retrofit2.Response
import java.io.IOException

/**
 * likeInfo is the user's existing like, or null when the media is not liked yet; it alone picks
 * the branch in run.
 */
class LikeClickAction(private val likeInfo: LikeInfo?, private val fragment: MediaInfoPreviewFragment, private val user: User) {
  suspend fun run() {
    if (likeInfo != null) {
      val unlikeResult = callForPayload<NullData> { ApiClient.api.deleteLike(likeInfo.id) }
      // A successful status with no data is also treated as a failed unlike.
      if (unlikeResult == null || unlikeResult.data == null) {
        ViewUtils.showToast(fragment, "取消点赞失败，请稍后再试！", Toast.LENGTH_LONG)
        return
      }
      // List minus removes the first element equal to likeInfo, so LikeInfo equality decides what
      // is dropped.
      fragment.media = fragment.media.copy(likes = fragment.media.likes - likeInfo)
    } else {
      val likeResult = callForPayload<LikeInfoResp> { ApiClient.api.likeMedia(fragment.media.id) }
      val likeData = likeResult?.data
      if (likeResult != null && likeData != null) {
        val media = fragment.media
        // The new entry combines server fields (like id, add time, media id) with local user
        // fields, so the list is complete without a refetch.
        fragment.media = media.copy(likes = media.likes +
          LikeInfo(
            likeData.likeId,
            likeData.addTime,
            user.userId,
            user.avatar,
            "我",
            likeData.mediaId
          )
        )
      } else {
        ViewUtils.showToast(fragment, "点赞失败，请稍后再试！", Toast.LENGTH_LONG)
        return
      }
    }
    // The cache is keyed by the media's child ids, falling back to the current child's id when
    // there are none. It is reached only after a successful toggle.
    MediaCacheRepository.updateMedia(fragment.media.childIds ?: listOf(fragment.currentChild.id), fragment.media)
    fragment.updateLikeInfo()
  }

  // Runs the request and unwraps its payload; any failure yields null.
  private suspend fun <T> callForPayload(request: suspend CoroutineScope.() -> Response<Payload<T>>): Payload<T>? {
    val result: CallResult<Payload<T>> = try {
      // coroutineScope runs the request in a child scope, so exceptions it throws reach the catch
      // blocks below.
      val resp = coroutineScope(request)
      val code = resp.code()
      val body = resp.body()
      if (!resp.isSuccessful) {
        val errorJson = resp.errorBody()?.string()
        // error bodies are always read as Payload<NullData>
        val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
        // A missing error body is parsed as an empty string; a null parse gives NoPayload.
        val errorPayload = MoshiJson.INSTANCE.fromJson(errorJson ?: "", type, false) as Payload<NullData>?
        if (errorPayload == null) {
          ApiResult.NoPayload(resp.message(), resp)
        } else if (errorPayload.code == "unauthorized") {
          ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
        } else {
          ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
        }
      } else if (body != null && code != 204 && code != 205) {
        SuccessResult("ok", resp.message(), body, resp)
      } else {
        ApiResult.NoPayload(resp.message(), resp)
      }
    } catch (e: JsonEncodingException) {
      ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
      ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: JsonDataException) {
      // JSON data errors differ from network errors only in message; every catch produces a
      // non-success result, so the call returns null.
      ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }
    // The cast is unchecked; only SuccessResult yields a payload.
    return when (result) {
      is SuccessResult -> result.data as Payload<T>
      else -> null
    }
  }
}
