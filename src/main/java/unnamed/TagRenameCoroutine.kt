/*
 * Renames a tag from TagAlbumActivity, driving its loading view and its more button around the
 * request. The HTTP response becomes a SuccessResult or an ApiResult, and exceptions become error
 * results. Only a SuccessResult commits the new name, waits for the child sync and reloads both
 * album lists. Every other outcome just ends loading, and server errors are shown as a toast.
 */
package unnamed

import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.TagAlbumActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.ParameterizedType

suspend fun TagRenameCoroutine(
    activity: TagAlbumActivity,
    newName: String,
    tagId: String
) {
    // The more button stays unclickable until one of the two final branches restores it.
    activity.viewBinding.loadingView.restartLoading()
    activity.viewBinding.tabMoreImageView.isClickable = false
    // The old name is read from the label before anything changes it and is sent along with the
    // request.
    val oldName = activity.viewBinding.tagNameTextView.text.toString()

    // The trimmed name is used both in the request and as the new currentTag.
    val name = newName.trim()

    val result = try {
        val resp = withIoContext { TagApi2.renameTag(tagId, name, oldName) }
        val code = resp.code()
        val body = resp.body()
        // Any status outside 200..299 is read as an error Payload from the error body, not from
        // the normal body.
        if (code !in 200..299) {
            // Non-2xx responses carry an error Payload in the error body
            val errorJson = resp.errorBody()?.string()
            val type: ParameterizedType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson ?: "", type, false)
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
            // Server-side errors are shown to the user as a toast
            if (result is ApiResult.NotOK) {
                // For the unauthorized code, a fixed message replaces the server's message.
                val message = if (result.code == "unauthorized")
                    "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55" else result.message
                withMainContext { ViewUtils.showToast(activity, message) }
            }
            // Every ApiResult, including NoPayload, yields null here, so the else branch below
            // runs.
            null
        }
        is SuccessResult -> result.data as Payload<NullData>
    }

    if (payload != null) {
        activity.currentTag = name
        // join suspends until the sync job finishes, so the lists below load only after the sync.
        MediaCacheRepository.syncChild(tagId).join()
        activity.viewBinding.loadingView.setLoaded()
        activity.viewBinding.tabMoreImageView.isClickable = true
        activity.viewBinding.tagNameTextView.text = activity.currentTag
        // Both the list-mode and collection-mode adapters are refilled, using the new currentTag.
        with(activity.viewBinding.tagAlbumListRecyclerView.adapter as MainAlbumAdapter) {
            setItems(activity.loadTaggedItems(activity.child, activity.currentTag, MainAlbumAdapter.ViewMode.LIST))
        }
        with(activity.viewBinding.tagAlbumCollectionRecyclerView.adapter as MainAlbumAdapter) {
            setItems(activity.loadTaggedItems(activity.child, activity.currentTag, MainAlbumAdapter.ViewMode.COLLECTION))
        }
    } else {
        // The current tag and its label stay unchanged on failure.
        activity.viewBinding.loadingView.setLoaded()
        activity.viewBinding.tabMoreImageView.isClickable = true
    }
}
