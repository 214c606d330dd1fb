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

private suspend fun MediaDescEditorDialog.saveMediaDesc(pageSource: PageSource, childId: String?) {
    // Cancel and the done button stay locked while the request runs, and are restored below before
    // the result is handled.
    dialog?.setCancelable(false)
    (dialog as BottomSheetDims).hideLoading()
    (findCachedViewById(ViewIds.doneTextView) as TextView).apply {
        isEnabled = false
        setTextColor(this@saveMediaDesc.resources.getColorStateList(R.color.text_disable, null))
    }

    val userInputDesc = (findCachedViewById(ViewIds.descEditText) as EditText).text.toString()
    // Only the first and fifth page sources send the child id along.
    val requestChildId = if (pageSource.ordinal == 0 || pageSource.ordinal == 4) childId else null

    // These three exception types become ApiResult values, so the controls below are still
    // restored.
    val callResult: ApiResult<Payload<NullData>> = try {
        val resp = CoroutineRunner.runRequest {
            saveMediaDescRequest(userInputDesc, requestChildId)
        }
        val code = resp.code()
        val body = resp.body()
        if (!resp.isSuccessful) {
            // Error responses carry a Payload describing the failure
            val errorBody = resp.errorBody()?.string()
            val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            // An error body that is absent or does not parse yields HttpError with the HTTP
            // message.
            val errorPayload = JsonHelper.fromJson<Payload<NullData>>(errorBody ?: "", type, false)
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
        JsonEncodingFailures.create(e, "Android Local: Network Error", "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
    } catch (e: IOException) {
        IoFailures.create(e, "Android Local: Network Error", "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
    } catch (e: JsonDataException) {
        JsonDataFailures.create(e, "Android Local: Network Error", "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e)
    }

    val newChild = when (callResult) {
        is ApiFailure -> {
            if (callResult is ApiFailure.ServerError) {
                // Only ServerError shows a toast; HttpError and the local failures stay silent.
                val message = if (callResult.code == "unauthorized") "\u767b\u5f55\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55" else callResult.message
                CoroutineRunner.runOnUi(ErrorToastBlock(message, null))
            }
            null
        }
        is ApiSuccess -> callResult.data as Payload<NullData>
    }

    (dialog as BottomSheetDims).showLoading()
    dialog?.setCancelable(true)
    (findCachedViewById(ViewIds.doneTextView) as TextView).apply {
        isEnabled = true
        setTextColor(this@saveMediaDesc.resources.getColorStateList(R.color.colorPrimary, null))
    }

    // On failure the dialog stays open with the typed text, so the user can retry.
    if (newChild == null) {
        return
    }

    // The listener gets the text exactly as it was sent, then the dialog closes.
    onConfirmListener?.invoke(userInputDesc)
    dismiss()
}
