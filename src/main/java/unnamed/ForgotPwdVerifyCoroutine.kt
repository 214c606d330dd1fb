package unnamed

import android.app.Activity
import android.widget.EditText
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.accessPwd.ForgotPwdActivity
import com.netease.qin.R
import com.squareup.moshi.Types
import java.io.IOException
import java.util.Objects

private suspend fun ForgotPwdActivity.ForgotPwdVerifyCoroutine(
    phone: String,
    verCode: String,
    newAccessPwd: String,
) {
    val verCodeEditText = findViewById<EditText>(R.id.verCodeEditText)
    // The keyboard is hidden before the request so it doesn't cover the toast.
    verCodeEditText.hideKeyboard()
    val result = try {
        val resp: OK<Payload<NullData>> = withDefaultContext {
            AccountRepository.api.resetPassword(phone, verCode, newAccessPwd)
        }
        val (raw, body, errorBody) = resp
        val code = raw.code()
        when {
            // A non-2xx error body is read as Payload<NullData>. If it cannot be parsed, the
            // result is ApiNoPayload with the HTTP reason phrase.
            code !in 200..299 -> {
                val errorJson = errorBody?.string() ?: ""
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload = MoshiJson.fromJson<Payload<NullData>>(errorJson, type, false)
                when {
                    errorPayload == null -> ApiResult.ApiNoPayload(raw.message(), resp)
                    errorPayload.code == "unauthorized" -> {
                        ApiResult.ApiNotOk(errorPayload.code, errorPayload.message, errorPayload, resp)
                    }

                    else -> ApiResult.ApiNotOk(errorPayload.code, errorPayload.message, errorPayload, resp)
                }
            }

            // 204 and 205 responses carry no content, so they count as no payload even when a body
            // object exists.
            body == null || code == 204 || code == 205 -> ApiResult.ApiNoPayload(raw.message(), resp)
            else -> OkResponse("ok", raw.message(), body, resp)
        }
    } catch (e: com.squareup.moshi.JsonEncodingException) {
        ApiErrorFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: com.squareup.moshi.JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }

    when (result) {
        is ApiResult -> {
            // For a wrong SMS code, focus returns to the code field with the keyboard open so the
            // user can retype. Every API error still shows a toast.
            if (result.code == "invalid smscode") {
                verCodeEditText.apply {
                    requestFocus()
                    showKeyboard()
                }
            }
            showToast(this, result.message)
        }

        is OkResponse -> {
            // Throws NullPointerException if data is null.
            Objects.requireNonNull(result.data)
            showToast(this, getString(R.string.forgot_pwd_reset_success))
            // The stored access password for the signed-in user is dropped. A copy is edited and
            // assigned back so the preference setter runs. With no user or no stored map, nothing
            // changes.
            AppPreferences.getUser2()?.userId?.let { userId ->
                AppPreferences.userAccessPwd?.toMutableMap()?.apply {
                    remove(userId)
                    AppPreferences.userAccessPwd = this
                }
            }
            // RESULT_OK tells the caller the reset succeeded.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
