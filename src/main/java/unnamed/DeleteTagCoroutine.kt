/*
 * Deletes a tag by calling TagApi2.deleteTag with the activity's currentTag and the given tag on
 * an IO context. It then reduces the response, or any network or JSON exception, to a CallResult.
 * On success it waits for a media cache sync and closes the activity. Otherwise it may toast an
 * error and leaves the screen open. The loading view is restarted before the request and reset
 * only on failure, since a successful run finishes the activity.
 */
package unnamed

import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.TagAlbumActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

class DeleteTagCoroutine(private val activity: TagAlbumActivity,
                         private val tag: String) {

    suspend fun run() {
        val showError = true

        with(activity.viewBinding) {
            loadingView.restartLoading()
        }

        // Each HTTP outcome and each caught exception becomes a CallResult, so later steps only
        // branch on the result type.
        val result: CallResult<Payload<NullData>> = try {
            val response = withIoContext {
                TagApi2.deleteTag(activity.currentTag, tag)
            }
            val code = response.code()
            val body = response.body()
            if (!response.isSuccessful) {
                // The error body is parsed to get the server's error code and message
                val errorJson = response.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson ?: "", type, false)
                // If the error body yields no payload, the result keeps only the HTTP status
                // message.
                if (errorPayload == null) {
                    ApiResult.NoPayload(response.message(), response)
                } else if (errorPayload.code == "unauthorized") {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
                } else {
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, response)
                }
            } else if (body != null && code != 204 && code != 205) {
                SuccessResult("ok", response.message(), body, response)
            } else {
                ApiResult.NoPayload(response.message(), response)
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

        // Every non-success result maps to null. Only NotOK shows a toast, and the unauthorized
        // code gets a fixed message instead of the server's.
        val resp = when (result) {
            is ApiResult -> {
                if (showError && result is ApiResult.NotOK) {
                    val message = if (result.code == "unauthorized")
                        "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55" else result.message
                    // The toast is posted through withMainContext so it runs on the main thread.
                    withMainContext { ViewUtils.showToast(activity, message) }
                }
                null
            }
            is SuccessResult -> result.data as Payload<NullData>
        }

        if (resp != null) {
            val child = MediaCacheRepository.syncChild(tag)
            // Joining the sync job makes the cache update complete before the activity is closed.
            child.join()

            activity.finish()
        } else {
            with(activity.viewBinding) {
                // Only the failure path resets the loading view, leaving the screen usable for
                // another attempt.
                loadingView.setLoaded()
            }
        }
    }

}
