package com.netease.boo.ui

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
import unnamed.AccountRepository
import unnamed.ApiNotOk
import unnamed.AppPreferences
import unnamed.DataErrorResult
import unnamed.EncodingErrorResult
import unnamed.IoErrorResult
import unnamed.MoshiJson
import unnamed.OkResponse
import unnamed.ViewIds
import unnamed.toast
import unnamed.withBackground
import unnamed.withMain

/**
 * Suspend block that sends the edited nickname, toasts on an API failure, then stores the name
 * locally and closes the editor whatever the server answered.
 */
class SaveUserNameCoroutine(
        private val activity: UserNameEditorActivity
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val name = activity.findViewById<EditText>(ViewIds.userNameEditText).text.toString()
        val repository = AccountRepository
        val showErrorToast = true
        val result = try {
            val resp = withBackground { repository.api.updateUserInfo(UserInfoReq(null, name)) }
            val code = resp.raw.code
            val body = resp.body
            // A non-2xx error body is parsed as Payload<NullData>; a missing error body is parsed
            // as an empty string.
            if (code !in 200 until 300) {
                val errorJson = resp.errorBody?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload = MoshiJson.fromJson(errorJson ?: "", type, false) as Payload<*>?
                if (payload == null) {
                    ApiNotOk.NoPayload(resp.raw.message, resp)
                } else if (payload.code == "unauthorized") {
                    ApiNotOk.Failed(payload.code, payload.message, payload, resp)
                } else {
                    ApiNotOk.Failed(payload.code, payload.message, payload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                OkResponse("ok", resp.raw.message, body, resp)
            } else {
                ApiNotOk.NoPayload(resp.raw.message, resp)
            }
        } catch (e: JsonEncodingException) {
            EncodingErrorResult.create(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            IoErrorResult.create(e, "Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            DataErrorResult.create(e, "Android Local: Network Error", "数据错误，请稍候再试...", e)
        }

        // The returned user info is not used; the local user is updated below either way.
        @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
        val updated = when (result) {
            is ApiNotOk -> {
                // Only Failed results toast; NoPayload results stay silent.
                if (showErrorToast && result is ApiNotOk.Failed) {
                    // An "unauthorized" code shows a fixed re-login message in place of the
                    // server's message.
                    val message = if (result.code == "unauthorized") "登录已过期，请重新登录" else result.message
                    withMain { toast(message) }
                }
                null
            }
            is OkResponse<*> -> result.payload as Payload<UserInfoRespData>
        }

        // Throws if no user is stored.
        val user = AppPreferences.user!!
        AppPreferences.user = user.copy(nickname = name)
        activity.finish()
    }
}
