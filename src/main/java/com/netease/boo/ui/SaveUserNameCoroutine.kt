/*
 * Reads the nickname typed in the editor activity, sends it in a user-info request on the default
 * context, and sorts the HTTP response into an ApiResult, a SuccessResult or an error result from
 * one of the error factories. Only a NotOK result shows a toast, switched to the main context.
 * After that, the nickname is written into the stored user and the activity closes, whatever the
 * request returned. Exceptions other than the three caught types propagate out of invoke.
 */
package com.netease.boo.ui

import com.netease.qin.R
import android.widget.EditText
import com.netease.boo.network.requestBody.UserInfoReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.UserInfoRespData
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import unnamed.ApiResult
import unnamed.ErrorResultFactory
import unnamed.ExceptionFactory
import unnamed.UserApi
import unnamed.withDefaultContext
import unnamed.withMainContext
import unnamed.AppPreferences
import unnamed.MoshiJson
import unnamed.SuccessResult
import android.widget.Toast

class SaveUserNameCoroutine(
        private val activity: UserNameEditorActivity
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val name = activity.findViewById<EditText>(R.id.userNameEditText).text.toString()
        val repository = UserApi
        val showErrorToast = true
        val result = try {
            val resp = withDefaultContext { repository.queryUserInfo(UserInfoReq(null, name)) }
            val code = resp.code()
            val body = resp.body()
            // For a non-2xx status the error body is parsed as Payload<NullData>. A null parse
            // gives NoPayload carrying the HTTP message. Otherwise the result is NotOK, and the
            // unauthorized branch builds the same NotOK as the other branch.
            if (code !in 200 until 300) {
                val errorJson = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload = MoshiJson.INSTANCE.fromJson(errorJson ?: "", type, false) as Payload<NullData>?
                if (payload == null) {
                    ApiResult.NoPayload(resp.message(), resp)
                } else if (payload.code == "unauthorized") {
                    ApiResult.NotOK(payload.code, payload.message, payload, resp)
                } else {
                    ApiResult.NotOK(payload.code, payload.message, payload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                ApiResult.NoPayload(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ExceptionFactory.createError(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ErrorResultFactory.newErrorResult(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }

        // The returned user info is not used; the local user is updated below either way.
        @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
        val updated = when (result) {
            is ApiResult -> {
                if (showErrorToast && result is ApiResult.NotOK) {
                    // An unauthorized code shows a fixed login-expired message, and any other code
                    // shows the server's message.
                    val message = if (result.code == "unauthorized") "登录已过期，请重新登录" else result.message
                    withMainContext { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
                }
                null
            }
            is SuccessResult<*> -> result.data as Payload<UserInfoRespData>
        }

        // Throws if no user is stored. The nickname is saved locally even when the request failed.
        val user = AppPreferences.user!!
        AppPreferences.user = user.copy(nickname = name)
        activity.finish()
    }
}
