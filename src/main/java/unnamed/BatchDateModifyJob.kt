/*
 * Sends one batch media-info update for the given media ids and child, turns the HTTP outcome or a
 * thrown exception into a result object, and then updates the batch screen from that result. A
 * failed or empty result may show a toast, then stops the loading view and leaves batch mode. A
 * success waits for the child's media cache to sync, then fades in a prompt that reopens the batch
 * screen grouped at startSeconds. The class is itself a suspend function of a CoroutineScope, so
 * it runs when invoked as one.
 */
package unnamed

import com.netease.boo.model.Child
import com.netease.boo.network.requestBody.BatchMediaInfoReq
import com.netease.boo.network.response.BatchModifyMediaInfoResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.qin.R
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class BatchDateModifyJob(
    private val child: Child,
    private val activity: MainBatchActivity,
    private val taskName: String,
    private val mediaIds: List<String>,
    private val startSeconds: Long,
    private val endSeconds: Long
) : suspend (CoroutineScope) -> Unit {
    /**
     * Only the network call runs in withIoContext and only the toast in withMainContext; the other
     * view calls run in whatever context invokes this.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val result = try {
            val response = withIoContext {
                // Each second value is multiplied by 1000 before sending, so startSeconds 5 goes
                // out as 5000; endSeconds fills the local taken time field.
                MediaApi.updateMediaInfoBatch(BatchMediaInfoReq(mediaIds,
                    mediaTakenTimeMicros = startSeconds * 1000L,
                    mediaLocalTakenTimeMicros = endSeconds * 1000L,
                    childId = child.id))
            }
            val origin = response.raw()
            val code = origin.code
            val body = response.body()
            // Status codes outside 200..299 are read from the error body as Payload<NullData>; a
            // missing error body is parsed as an empty string, and a null parse gives NoPayload
            // with the HTTP message.
            if (code !in 200..299) {
                val errorJson = response.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson ?: "", type, false)
                if (errorPayload == null) {
                    ApiResult.NoPayload(origin.message, response)
                } else if (errorPayload.code == "unauthorized") {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
                } else {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
                }
            } else if (body != null && code != 204 && code != 205) {
                SuccessResult("ok", origin.message, body, response)
            } else {
                ApiResult.NoPayload(origin.message, response)
            }
        } catch (e: com.squareup.moshi.JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        } catch (e: com.squareup.moshi.JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error",
                "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
        }

        // Any ApiResult ends the job with no payload; only NotOK shows a toast, and NoPayload
        // stays silent.
        val payload: Payload<BatchModifyMediaInfoResp>? = when (result) {
            is ApiResult<*> -> {
                if (result is ApiResult.NotOK<*>) {
                    // The unauthorized code replaces the server message with a fixed text.
                    val message = if (result.code == "unauthorized")
                        "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55"
                    else result.message
                    withMainContext { ViewUtils.showToast(activity, message) }
                }
                null
            }
            is SuccessResult<*> -> result.data as Payload<BatchModifyMediaInfoResp>
            else -> throw NoWhenBranchMatchedException()
        }

        if (payload == null) {
            activity.viewBinding.loadingView.setLoaded()
            activity.setBatchMode(false)
            return
        }

        // join makes the prompt appear only after the child's cache sync has finished.
        MediaCacheRepository.syncChild(child.id).join()

        activity.viewBinding.skipToEditTextView.text =
            activity.getString(R.string.main_batch_skip_to_continue_edit).format(taskName)
        // The click opens the batch screen grouped at startSeconds and then closes the current
        // one.
        activity.viewBinding.skipToEditLayout.setClickAction {
            MainBatchActivity.start(
                activity, null,
                groupTime = startSeconds
            )
            activity.finish()
        }
        activity.viewBinding.skipToEditLayout.fadeIn()
    }
}
