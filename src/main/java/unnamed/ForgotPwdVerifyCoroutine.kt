/*
 * Sends the forgot-password verification (phone, region code, SMS code), turns the HTTP response
 * or a thrown exception into a result, then updates the screen. Non-2xx responses become ApiResult
 * values built from the parsed error body, and bodyless responses become NoPayload. On success it
 * shows a toast, removes the signed-in user's stored access-password entry, sets RESULT_OK and
 * finishes the activity.
 */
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

suspend fun ForgotPwdActivity.ForgotPwdVerifyCoroutine(
    phone: String,
    regionCode: String,
    verCode: String,
) {
    val verCodeEditText = findViewById<EditText>(R.id.verCodeEditText)
    verCodeEditText.hideKeyboard()
    val result = try {
        val resp = withDefaultContext {
            // Only the request runs inside withDefaultContext; the response is examined after it
            // returns.
            UserApi.forgetPassword(phone, regionCode, verCode)
        }
        val body = resp.body()
        val errorBody = resp.errorBody()
        val code = resp.code()
        when {
            // A non-2xx error body is read as Payload<NullData>. If it cannot be parsed, the
            // result is NoPayload with the HTTP reason phrase.
            code !in 200..299 -> {
                // A missing error body is replaced by an empty string, so the parser always gets a
                // non-null input.
                val errorJson = errorBody?.string() ?: ""
                // Moshi needs the full parameterized type Payload<NullData> at runtime, because
                // the generic argument is erased.
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val errorPayload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson, type, false)
                when {
                    errorPayload == null -> ApiResult.NoPayload(resp.message(), resp)
                    errorPayload.code == "unauthorized" -> {
                        ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                    }

                    else -> ApiResult.NotOK(errorPayload.code, errorPayload.message, errorPayload, resp)
                }
            }

            // 204 No Content and 205 Reset Content carry no body under HTTP, so they count as no
            // payload even if the body object is non-null.
            body == null || code == 204 || code == 205 -> ApiResult.NoPayload(resp.message(), resp)
            else -> SuccessResult("ok", resp.message(), body, resp)
        }
    } catch (e: com.squareup.moshi.JsonEncodingException) {
        // Malformed JSON (JsonEncodingException) is reported like an I/O failure. Well-formed JSON
        // of the wrong shape (JsonDataException) goes through ErrorResultFactory with its own
        // message.
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: IOException) {
        ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
    } catch (e: com.squareup.moshi.JsonDataException) {
        ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
    }

    when (result) {
        is ApiResult -> {
            // Only the "invalid smscode" error puts focus back in the code field and reopens the
            // keyboard, so the user can type it again. Every error still shows its message.
            if (result.code == "invalid smscode") {
                verCodeEditText.apply {
                    requestFocus()
                    showKeyboard()
                }
            }
            ViewUtils.showToast(this, result.message)
        }

        is SuccessResult -> {
            Objects.requireNonNull(result.data)
            ViewUtils.showToast(this, getString(R.string.forgot_pwd_reset_success))
            // The map is copied, edited and assigned back so the preference setter receives the
            // new map. If there is no user or no stored map, nothing is removed.
            AppPreferences.getUser2()?.userId?.let { userId ->
                AppPreferences.userAccessPwd?.toMutableMap()?.apply {
                    remove(userId)
                    AppPreferences.userAccessPwd = this
                }
            }
            // The result is set before finish() so the calling activity receives RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
