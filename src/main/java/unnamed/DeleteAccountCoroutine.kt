/*
 * Deletes the user's account from DeleteAccountSmsActivity using a phone number and SMS code, and
 * turns the HTTP response or a network or JSON failure into a single result value. Whatever the
 * outcome, it then makes the verification-code button clickable again and resets the delete
 * button. On success it clears local data, marks the app as first-use and restarts at
 * SplashActivity in a fresh task. On failure it shows a toast, except for unauthorized or expired
 * sessions.
 */
package unnamed

import android.content.Intent
import android.widget.Button
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.ui.DeleteAccountSmsActivity
import com.netease.boo.ui.SplashActivity
import com.netease.boo.util.view.LoadingButton
import com.netease.qin.R
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException

suspend fun DeleteAccountSmsActivity.deleteAccount(phone: String, code: String) {
    val result = try {
        val response = withDefaultContext {
            UserApi.removeUser(phone, code)
        }
        val statusCode = response.code()
        val payload = response.body()
        // Non-2xx responses are parsed from the error body; a missing error body becomes an empty
        // string to parse.
        if (statusCode !in 200..299) {
            // Non-2xx responses carry a Payload in the error body
            val errorBodyString = response.errorBody()?.string() ?: ""
            val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            // A null parse result leads to NoPayload, built from the HTTP status message.
            val errorBody = MoshiJson.INSTANCE.fromJson(errorBodyString, type, false) as Payload<NullData>?
            when {
                errorBody == null -> ApiResult.NoPayload(response.message(), response)

                errorBody.code == "unauthorized" -> ApiResult.NotOK(errorBody.code, errorBody.message, errorBody, response)

                else -> ApiResult.NotOK(errorBody.code, errorBody.message, errorBody, response)
            }
        } else if (payload != null && statusCode != 204 && statusCode != 205) {
            SuccessResult("ok", response.message(), payload, response)
        } else {
            ApiResult.NoPayload(response.message(), response)
        }
    } catch (e: JsonEncodingException) {
        ExceptionFactory.createError(
            e, "Android Local: Network Error",
            "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
        )
    } catch (e: IOException) {
        ExceptionFactory.createError(
            e, "Android Local: Network Error",
            "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
        )
    } catch (e: JsonDataException) {
        ErrorResultFactory.newErrorResult(
            e, "Android Local: Network Error",
            "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
        )
    }

    // This runs after every outcome, so the buttons become usable again after both success and
    // failure.
    findViewById<Button>(R.id.getVerificationCodeButton).isClickable = true
    findViewById<LoadingButton>(R.id.deleteAccountButton).reset()

    when (result) {

        is ApiResult -> {
            // Unauthorized and expired-session codes get no failure toast here.
            if (result.code != "unauthorized" && result.code != "session expired")
                ViewUtils.showToast(this, getString(R.string.delete_account_failed))
        }

        is SuccessResult -> {
            ClearUtil.clear()
            AppPreferences.isFirstUseApp = true
            ViewUtils.showToast(this, getString(R.string.delete_account_success))
            startActivity(Intent(this, SplashActivity::class.java).also {
                // NEW_TASK with CLEAR_TASK closes every existing activity before SplashActivity starts.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        }
    }
}
