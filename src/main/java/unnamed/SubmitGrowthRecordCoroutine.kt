/*
 * Submits a growth record from the create screen and closes that screen on success. A loading
 * dialog is shown, then the add or update call runs inside withDefaultContext, and the response
 * becomes a result. API errors, empty bodies and caught network or JSON failures end in a null
 * payload, while success yields the payload. After this classification the dialog is dismissed,
 * and only a payload leads to the success toast, RESULT_OK and finish.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.netease.boo.network.requestBody.GrowthRecordReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.growthRecord.CreateGrowthRecordActivity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

suspend fun CreateGrowthRecordActivity.submitGrowthRecord(context: Context, request: GrowthRecordReq) {
    val dialog = LoadingDialog(context)
    dialog.loadingTextView.text = "提交中"
    dialog.showing = true
    dialog.dialog.show()
    val result: CallResult<Payload<NullData>> = try {
        val resp = withDefaultContext {
            // The local copy of the activity's oldGrowth allows the smart cast: no existing record
            // means add, otherwise update by its id.
            val oldGrowth = oldGrowth
            if (oldGrowth == null) {
                GrowthService.addGrowthRecord(request)
            } else {
                GrowthService.updateGrowthRecord(oldGrowth.id, request)
            }
        }
        val code = resp.code()
        val body = resp.body()
        // Example: a 401 whose error body parses with code "unauthorized" becomes NotOK, and later
        // shows a fixed re-login message instead of the server text. A null parse result becomes
        // NoPayload with the HTTP message.
        if (code !in 200..299) {
            // The error body carries the server's own code and message
            val errorJson = resp.errorBody()?.string()
            val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson ?: "", type, false)
            when {
                errorPayload == null -> ApiResult.NoPayload(resp.message(), resp)
                errorPayload.code == "unauthorized" ->
                    ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                else -> ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
            }
        } else if (body != null && code != 204 && code != 205) {
            // Only a 2xx with a body, other than 204 or 205, counts as success. A 204 falls to
            // NoPayload, so the dialog closes and the screen stays open with no toast.
            SuccessResult("ok", resp.message(), body, resp)
        } else {
            ApiResult.NoPayload(resp.message(), resp)
        }
    } catch (e: JsonEncodingException) {
        // JsonEncodingException is caught before IOException because it is an IOException subtype.
        // Both report a network error, while JsonDataException reports a data error.
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }
    val payload = when (result) {
        is ApiResult -> {
            if (result is ApiResult.NotOK) {
                // NotOK is the only result that shows a toast; NoPayload ends silently.
                val message = if (result.code == "unauthorized") "登录已过期，请重新登录" else result.message
                withMainContext { ViewUtils.showToast(this@submitGrowthRecord, message) }
            }
            null
        }
        is SuccessResult -> result.data
    }
    dialog.dismiss()
    payload?.let {
        // The success toast is the toolbar title with a suffix, so it follows whichever title the
        // screen currently shows.
        val actionName = binding.toolbarView.title.toString() + "成功"
        ViewUtils.showToast(this, actionName)
        Intent().also { intent ->
            intent.putExtra("operate_growth_date", request.timeSeconds)
            // Returns the record's timeSeconds under operate_growth_date together with RESULT_OK,
            // set before finish.
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }
}
