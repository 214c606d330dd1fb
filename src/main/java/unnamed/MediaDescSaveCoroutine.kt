/*
 * Saves the text typed into the media description editor and closes the editor only when the save
 * succeeds. The coroutine class launches the extension in a new Dispatchers.Main scope. The
 * extension locks the dialog and the done button and sends the request. It turns the HTTP
 * response, or a JSON or IO exception, into a CallResult. A NotOK result shows a toast. The dialog
 * and the button are unlocked in every case that reaches them, and only a SuccessResult calls the
 * confirm listener and dismisses the dialog.
 */
package unnamed

import android.widget.EditText
import android.widget.TextView
import com.netease.boo.model.PageSource
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/** The save that the editor's done starts, in the main scope. */
class MediaDescSaveCoroutine(private val dialog: MediaDescEditorDialog, private val pageSource: PageSource, private val childId: String?) {
    /**
     * The new scope is not kept anywhere, so the returned Job is the way to cancel the save.
     */
    fun launch(): Job = CoroutineScope(Dispatchers.Main).launchMain { dialog.saveMediaDesc(pageSource, childId) }
}

private suspend fun MediaDescEditorDialog.saveMediaDesc(pageSource: PageSource, childId: String?) {
    // Blocks dismissal and disables the done button while the request runs, so the editor can't be
    // closed or submitted twice.
    dialog?.setCancelable(false)
    (dialog as LoadingBottomSheetDialog).startLoading()
    (findCachedView(R.id.doneTextView) as TextView).apply {
        isEnabled = false
        setTextColor(this@saveMediaDesc.resources.getColorStateList(R.color.text_disable, null))
    }

    val userInputDesc = (findCachedView(R.id.descEditText) as EditText).text.toString()
    // Only the first and fifth page sources send the child id along.
    val requestChildId = if (pageSource.ordinal == 0 || pageSource.ordinal == 4) childId else null

    // A non-success response becomes NotOK when its error body parses as a Payload, and NoPayload
    // otherwise. A success with a body and a code other than 204 or 205 becomes SuccessResult. Any
    // other response becomes NoPayload.
    val callResult: CallResult<Payload<NullData>> = try {
        val resp = withDefaultContext {
            saveMediaDescRequest(userInputDesc, requestChildId)
        }
        val code = resp.code()
        val body = resp.body()
        if (!resp.isSuccessful) {
            // Error responses carry a Payload describing the failure
            val errorBody = resp.errorBody()?.string()
            val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorBody ?: "", type, false)
            // If the error body can't be read as a Payload, the HTTP status message is kept in
            // NoPayload instead.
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
        ExceptionFactory.createError(e, "Android Local: Network Error", "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
    }

    // newChild is non-null only for a SuccessResult, and it is used below only as the success
    // flag.
    val newChild = when (callResult) {
        is ApiResult<*> -> {
            if (callResult is ApiResult.NotOK) {
                // An unauthorized code replaces the server's message with a fixed one. Other NotOK
                // codes show the server message.
                val message = if (callResult.code == "unauthorized") "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55" else callResult.message
                withMainContext { ViewUtils.showToast(this@saveMediaDesc, message) }
            }
            null
        }
        is SuccessResult<*> -> callResult.data as Payload<NullData>
    }

    (dialog as? LoadingBottomSheetDialog ?: return).stopLoading()
    // Unlocking runs for failures too. If the dialog or the done view no longer casts, the
    // function returns early, and neither the listener nor dismiss runs.
    dialog?.setCancelable(true)
    (findCachedView(R.id.doneTextView) as? TextView ?: return).apply {
        isEnabled = true
        setTextColor(this@saveMediaDesc.resources.getColorStateList(R.color.colorPrimary, null))
    }

    // On failure the editor stays open with the typed text and an enabled done button.
    if (newChild == null) {
        return
    }

    // The listener gets the exact text that was sent before the dialog closes.
    onConfirmListener?.invoke(userInputDesc)
    dismiss()
}
