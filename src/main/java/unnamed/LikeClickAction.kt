package unnamed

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

class LikeClickAction(private val likeInfo: LikeInfo?, private val fragment: MediaInfoPreviewFragment, private val user: User) {
  suspend fun run() {
    // A non-null likeInfo means this user already liked the media, so the click unlikes it;
    // otherwise it likes it.
    if (likeInfo != null) {
      val unlikeResult = callForPayload<NullData> { ApiClient.api.deleteLike(likeInfo.id) }
      if (unlikeResult == null || unlikeResult.data == null) {
        fragment.showLongToast("取消点赞失败，请稍后再试！")
        // Failure returns before any local change, so the media's likes and the cache stay as they
        // were.
        return
      }
      // The local list changes only after the server confirmed the delete.
      fragment.media.likes.remove(likeInfo)
    } else {
      val likeResult = callForPayload<LikeInfoResp> { ApiClient.api.likeMedia(fragment.media.id) }
      val likeData = likeResult?.data
      if (likeResult != null && likeData != null) {
        val media = fragment.media
        media.likes.add(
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
        fragment.showLongToast("点赞失败，请稍后再试！")
        return
      }
    }
    // The cache is written before the fragment redraws, and both use the same updated media.
    MediaCache.updateMedia(fragment.media.relatedIds!!, fragment.media)
    fragment.updateLikeInfo()
  }

  // Runs the request and unwraps its payload; any failure yields null.
  private suspend fun <T> callForPayload(request: suspend CoroutineScope.() -> Response<Payload<T>>): Payload<T>? {
    val result = try {
      val resp = coroutineScope(request)
      val code = resp.code()
      val body = resp.body()
      if (!resp.isSuccessful) {
        val errorJson = resp.errorBody()?.string()
        // error bodies are always read as Payload<NullData>
        val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
        val errorPayload = JsonHelper.fromJson(errorJson ?: "", type, false) as Payload<NullData>?
        if (errorPayload == null) {
          ApiFailure.HttpError(resp.message(), resp)
        } else if (errorPayload.code == "unauthorized") {
          ApiFailure.ServerError(errorPayload.code, errorPayload.message, errorPayload, resp)
        } else {
          ApiFailure.ServerError(errorPayload.code, errorPayload.message, errorPayload, resp)
        }
      } else if (body != null && code != 204 && code != 205) {
        ApiSuccess("ok", resp.message(), body, resp)
      } else {
        ApiFailure.HttpError(resp.message(), resp)
      }
    } catch (e: JsonEncodingException) {
      EncodingErrorResult.of(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
      IoErrorResult.of(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: JsonDataException) {
      DataErrorResult.of(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }
    // Every failure kind becomes null, so callers learn only success or failure.
    return when (result) {
      is ApiFailure -> null
      is ApiSuccess -> result.data as Payload<T>
    }
  }
}
