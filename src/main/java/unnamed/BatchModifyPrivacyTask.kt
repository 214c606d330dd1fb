/*
 * Sends one batch privacy change for the given media of the activity's current child, turns the
 * HTTP response or a caught failure into a result value, and then updates the screen. The request
 * runs inside withDefaultContext. Non-2xx responses are read for a server error payload. NotOK
 * results show a toast on the main context. The loading view and batch mode are reset before the
 * result is checked. Only a response that carries data goes on to the success toast and the cache
 * sync.
 */
package unnamed

import com.netease.boo.model.Media
import com.netease.boo.model.Visibility
import com.netease.boo.network.requestBody.BatchMediaPrivacyReq
import com.netease.boo.network.response.BatchMediaPrivacyResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.batch.MainBatchActivity
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

internal class BatchModifyPrivacyTask(
    private val activity: MainBatchActivity,
    private val medias: List<Media>,
    private val privacy: Visibility,
    private val mediaIds: List<String>,
) {
    suspend operator fun invoke() {
        val apiResult: CallResult<Payload<BatchMediaPrivacyResp>> = try {
            val call = withDefaultContext {
                MediaApi.updateMediaPrivacyBatch(
                    BatchMediaPrivacyReq(medias.map { it.id }, activity.currentChild.id, privacy.value, mediaIds)
                )
            }

            val raw = call.raw()
            val networkCode = raw.code
            val body = call.body()
            // The range 200 until 300 covers 200..299, so for example 404 or 500 takes the error
            // branch.
            if (networkCode !in 200 until 300) {
                // Non-2xx: try to read the server's error payload from the error body
                val errorJson = call.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                // A missing error body is parsed as an empty string. If parsing yields no payload,
                // the result is NoPayload with the call's message.
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson ?: "", type, false)
                when {
                    errorPayload == null -> ApiResult.NoPayload(call.message(), call)
                    errorPayload.code == "unauthorized" ->
                        ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, call)
                    else -> ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, call)
                }
            } else if (body != null && networkCode != 204 && networkCode != 205) {
                // Codes 204 and 205 carry no content in HTTP, so they fall through to NoPayload
                // even when the body is non-null.
                SuccessResult("ok", raw.message, body, call)
            } else {
                ApiResult.NoPayload(raw.message, call)
            }
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(
                e,
                "Android Local: Network Error",
                "网络错误，请稍候再试...",
                e
            )
        } catch (e: IOException) {
            ExceptionFactory.createError(
                e,
                "Android Local: Network Error",
                "网络错误，请稍候再试...",
                e
            )
        } catch (e: JsonDataException) {
            // A JSON shape mismatch gets the data-error text and uses a different factory from the
            // two network-error branches above.
            ErrorResultFactory.newErrorResult(
                e,
                "Android Local: Network Error",
                "数据错误，请稍候再试...",
                e
            )
        }

        // Only SuccessResult produces a payload, and every ApiResult ends as null. Of those, only
        // NotOK shows a toast.
        val payload = when (apiResult) {
            is ApiResult<*> -> {
                if (apiResult is ApiResult.NotOK<*>) {
                    // The code "unauthorized" replaces the server message with a fixed
                    // login-expired text.
                    val msg = if (apiResult.code == "unauthorized") {
                        "登录已过期，请重新登录"
                    } else {
                        apiResult.message
                    }
                    withMainContext { ViewUtils.showToast(activity, msg) }
                }
                null
            }
            is SuccessResult<*> -> apiResult.data as Payload<BatchMediaPrivacyResp>
        }

        val resp = payload?.data
        // This runs before the null check, so the loading indicator and batch mode are reset after
        // failures as well as after success.
        activity.viewBinding.loadingView.setLoaded()
        activity.setBatchMode(false)
        if (resp == null) {
            return
        }

        // The success toast appears only if the server reports at least one succeeded id. A null
        // or empty list shows nothing, but the sync below still runs.
        resp.successMediaIds?.also {
            if (it.isNotEmpty()) {
                ViewUtils.showToast(activity, activity.getString(R.string.main_batch_modify_success_toast))
            }
        }

        // Refreshes the cached media of the same child id that was sent in the request.
        MediaCacheRepository.syncChild(activity.currentChild.id)
    }
}
