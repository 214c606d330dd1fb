/*
 * Submits the privacy setting chosen in PrivacyEditorDialog for one media item and closes the
 * dialog once the server accepts it. The dialog is locked first: it is made non-cancelable, shows
 * loading, and has its navigation and done buttons disabled. For any privacy other than public,
 * the user ids of the checked rows in the member-selection adapter go into the request, while
 * public sends an empty list. The response or a caught exception is folded into one result, server
 * errors are toasted on the main context, and the dialog is unlocked before the result decides
 * whether the callback and dismiss run.
 */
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
import com.netease.qin.R

/**
 * The hard cast requires the dialog to be a LoadingBottomSheetDialog; disabling cancel and both
 * toolbar buttons blocks a second submit or a close while the request is in flight.
 */
suspend fun PrivacyEditorDialog.submitMediaPrivacy() {
    dialog?.setCancelable(false)
    (dialog as LoadingBottomSheetDialog).startLoading()
    val toolbarView = requireView().findViewById<View>(R.id.toolbarView)
    toolbarView.findViewById<ImageView>(R.id.dialogNavigationImageView).isEnabled = false
    toolbarView.findViewById<Button>(R.id.dialogDoneButton).isEnabled = false
    // Despite its name, this list holds user ids. It is read from the views here, before the
    // context switch, and reused after success to report the selection to the callback.
    val selectedMemberNames = if (newPrivacy == "public") {
        emptyList()
    } else {
        val adapter = requireView().findViewById<ExpandedRecyclerView>(R.id.partMemberSelectRecyclerView).adapter as UploadPartSelectChildAdapter
        adapter.items.filter { it.checked }.map { it.member.userId }
    }
    val apiResult = try {
        val resp = withDefaultContext {
            val partMembers = selectedMemberNames
            // The request carries the current child's id, or null when AppPreferences has no
            // current child.
            MediaApi.updateMediaPrivacy(
                mediaIdArg,
                MediaPrivacyReq(AppPreferences.currentChild?.id, newPrivacy, partMembers)
            )
        }
        val code = resp.code()
        val body = resp.body()
        // Non-2xx statuses are parsed from the error body; a null parse result becomes NoPayload.
        if (code !in 200..299) {
            // The error body carries the server's error code and message
            val errorText = resp.errorBody()?.string()
            val errorType = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorText ?: "", errorType, false)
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
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: JsonEncodingException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }
    // Only SuccessResult yields a value here; its data is cast to Payload<NullData>, and every
    // ApiResult variant becomes null.
    val response = when (apiResult) {
        is ApiResult<*> -> {
            if (apiResult is ApiResult.NotOK) {
                val toastText = if (apiResult.code == "unauthorized") "登录已过期，请重新登录" else apiResult.message
                withMainContext {
                    ViewUtils.showToast(this@submitMediaPrivacy, toastText)
                }
            }
            null
        }
        is SuccessResult<*> -> apiResult.data as Payload<NullData>
    }
    (dialog as? LoadingBottomSheetDialog ?: return).stopLoading()
    dialog?.setCancelable(true)
    toolbarView.findViewById<ImageView>(R.id.dialogNavigationImageView).isEnabled = true
    toolbarView.findViewById<Button>(R.id.dialogDoneButton).isEnabled = true
    // On success the callback receives the new privacy and the selected user ids, and then the
    // dialog closes; on failure it stays open with its selection intact.
    response ?: return
    privacyChangeCallback?.invoke(newPrivacy, selectedMemberNames)
    dismiss()
}
