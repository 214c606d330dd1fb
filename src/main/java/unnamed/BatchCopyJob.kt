/*
 * Asks the server to copy the given media, by id, to the targets in mediaPaths with one request,
 * then updates the batch activity from the outcome. The response becomes a success result, a
 * NoPayload or NotOK ApiResult, or an error result from the exception factories. Only a success
 * gives a MediaCopyResp. The loading view and bottom buttons are locked before the request. Batch
 * mode is left and loading ends before the outcome is checked, so both happen on every path that
 * reaches them.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import com.netease.boo.model.Media
import com.netease.boo.network.requestBody.MediaCopyReq
import com.netease.boo.network.response.MediaCopyResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.batch.MainBatchActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.ParameterizedType

class BatchCopyJob(private val activity: MainBatchActivity, private val mediaPaths: List<String>, private val mediaList: List<Media>) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    with(MainBatchActivity) {
      activity.viewBinding.loadingView.restartLoading()
      activity.setBottomButtonsEnabled(false)
      val result = try {
        val resp = withDefaultContext {
          // The request pairs the id of each Media with the whole mediaPaths list. It runs on the
          // default context, so this job suspends until the call returns.
          MediaApi.copyMedia(MediaCopyReq(mediaList.map { it.id }, mediaPaths))
        }
        val raw = resp.raw()
        val code = raw.code
        val body = resp.body()
        // When the status is outside 2xx, the body is ignored and the outcome depends only on
        // whether the error body parses.
        if (code !in 200..299) {
          // A failed response carries its error payload in the error body
          val errorText = resp.errorBody()?.string()
          val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
          val payload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorText ?: "", type, false)
          if (payload == null) {
            ApiResult.NoPayload(resp.message(), resp)
          } else if (payload.code == "unauthorized") {
            ApiResult.NotOK(payload.code, payload.message, payload, resp)
          } else {
            ApiResult.NotOK(payload.code, payload.message, payload, resp)
          }
        } else if (body != null && code != 204 && code != 205) {
          SuccessResult("ok", raw.message, body, resp)
        } else {
          ApiResult.NoPayload(raw.message, resp)
        }
      } catch (e: JsonEncodingException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
      } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
      } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
      }
      // whole is null for every ApiResult. Otherwise the success body's Payload data is cast to
      // MediaCopyResp, which may itself be null.
      val whole = when (result) {
        is ApiResult<*> -> {
          // Only NotOK shows a toast, and "unauthorized" gets a fixed re-login message. Other
          // errors end silently as null.
          if (result is ApiResult.NotOK<*>) {
            val message = if (result.code == "unauthorized") "登录已过期，请重新登录" else result.message
            withMainContext {
              ViewUtils.showToast(activity, message)
            }
          }
          null
        }
        else -> {
          ((result as SuccessResult<*>).data as Payload<*>).data as MediaCopyResp?
        }
      }

      activity.setBatchMode(false)
      activity.viewBinding.loadingView.setLoaded()
      // A null whole returns here, after batch mode and the loading view have already been reset.
      whole?.let {
        // One entry with any successChildIds is enough for the success toast. For example, with
        // res = [{[]}, {[x]}] the copy counts as successful.
        if (it.res.any { each ->
          each.successChildIds.isNotEmpty()
        }) {
          ViewUtils.showToast(activity, "复制成功")
        } else {
          ViewUtils.showToast(activity, "复制到相册失败")
          // Only the failure branch resyncs the children list.
          ChildrenRepository.syncWithCallback(null)
        }
        // Each target path is passed to syncChild as a child id, whichever toast was shown.
        mediaPaths.forEach { childId ->
          MediaCacheRepository.syncChild(childId)
        }
      } ?: return
    }
  }
}
