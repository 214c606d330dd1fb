package unnamed

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.netease.boo.network.requestBody.MediaPrivacyReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.util.view.ExpandedRecyclerView
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

/**
 * Cancel and the toolbar buttons are disabled while the request runs, so the dialog cannot be
 * closed or resubmitted midway. They are re-enabled on every outcome before the early return
 * below.
 */
suspend fun MediaPrivacyEditorDialog.submitMediaPrivacy() {
    dialog?.setCancelable(false)
    (dialog as LoadingBottomSheetDialog).hideLoading()
    val toolbarView = requireView().findViewById<View>(ViewIds.toolbarView)
    toolbarView.findViewById<ImageView>(ViewIds.dialogNavigationImageView).isEnabled = false
    toolbarView.findViewById<Button>(ViewIds.dialogDoneButton).isEnabled = false
    // Public privacy sends an empty member list. Any other value sends the members checked in the
    // adapter. The callback gets the same list on success.
    val selectedMemberNames = if (newPrivacy == "public") {
        emptyList()
    } else {
        val adapter = requireView().findViewById<ExpandedRecyclerView>(ViewIds.partMemberSelectRecyclerView).adapter as UploadPartSelectChildAdapter
        adapter.selectedMemberNames
    }
    val apiResult = try {
        val resp = withDefaultContext {
            val partMembers = selectedMemberNames
            MediaApi.updateMediaPrivacy(
                mediaIdArg.value,
                MediaPrivacyReq(AppPreferences.currentChild?.id, newPrivacy, partMembers)
            )
        }
        val code = resp.code()
        val body = resp.body()
        // A non-2xx error body is parsed as Payload<NullData>. If the body is missing or
        // unparseable, the result falls back to HttpFailure with the HTTP message.
        if (code !in 200..299) {
            // The error body carries the server's error code and message
            val errorText = resp.errorBody()?.string()
            val errorType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            val errorPayload = MoshiHelper.fromJson(errorText ?: "", errorType, false) as Payload<NullData>?
            if (errorPayload == null) {
                ApiNotOk.HttpFailure(resp.message(), resp)
            } else if (errorPayload.code == "unauthorized") {
                ApiNotOk.ServerError(errorPayload.code, errorPayload.message, errorPayload, resp)
            } else {
                ApiNotOk.ServerError(errorPayload.code, errorPayload.message, errorPayload, resp)
            }
        } else if (body != null && code != 204 && code != 205) {
            // Success needs a 2xx status with a body that is not 204 or 205.
            OkResponse("ok", resp.message(), body, resp)
        } else {
            ApiNotOk.HttpFailure(resp.message(), resp)
        }
    } catch (e: JsonDataException) {
        // Only these three exception types become error results. Any other exception skips the
        // control restore below.
        newNetworkErrorResult(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
        createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: JsonEncodingException) {
        newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }
    val response = when (apiResult) {
        is ApiNotOk -> {
            if (apiResult is ApiNotOk.ServerError) {
                // Only server errors show a toast, and unauthorized gets a fixed message instead
                // of the server text.
                val toastText = if (apiResult.code == "unauthorized") "登录已过期，请重新登录" else apiResult.message
                withMainContext {
                    showToast(toastText)
                }
            }
            null
        }
        is OkResponse -> apiResult.data as Payload<NullData>
    }
    (dialog as LoadingBottomSheetDialog).showLoading()
    dialog?.setCancelable(true)
    toolbarView.findViewById<ImageView>(ViewIds.dialogNavigationImageView).isEnabled = true
    toolbarView.findViewById<Button>(ViewIds.dialogDoneButton).isEnabled = true
    // A failure leaves the dialog open with the previous setting. The callback and dismiss run
    // only after success.
    response ?: return
    privacyChangeCallback?.invoke(newPrivacy, selectedMemberNames)
    dismiss()
}
