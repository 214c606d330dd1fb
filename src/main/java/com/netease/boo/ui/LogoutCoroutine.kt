/*
 * Logs the user out by unbinding the push service, calling the logout API on the default context
 * and turning the HTTP response or any network or JSON exception into a result. The push unbind
 * must succeed first, or no request is sent. If the result is an ApiResult whose code is neither
 * "unauthorized" nor "session expired", a failure toast is shown. Otherwise local data is cleared
 * and the splash screen is started with CLEAR_TOP.
 */
package com.netease.boo.ui

import android.content.Intent
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import com.netease.boo.notification.PushServiceManager
import unnamed.ApiResult
import unnamed.ClearUtil
import unnamed.ErrorResultFactory
import unnamed.ExceptionFactory
import unnamed.MoshiJson
import unnamed.SuccessResult
import unnamed.UserApi
import unnamed.ViewUtils
import unnamed.withDefaultContext

suspend fun CreateAlbumActivity.logoutCoroutine() {
    if (!PushServiceManager.unbindPushService()) {
        ViewUtils.showToast(this, "登出失败，请检查网络")
        return
    }
    val r = try {
        val resp = withDefaultContext { UserApi.logout() }
        val code = resp.code()
        val body = resp.body()
        // On a non-2xx code the error body is parsed as Payload<NullData>, with an empty string
        // passed when there is no error body; a null payload gives NoPayload.
        if (code !in 200..299) {
            val errorJson = resp.errorBody()?.string()
            val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
            val payload = MoshiJson.INSTANCE.fromJson(errorJson ?: "", type, false) as Payload<NullData>?
            when {
                payload == null -> ApiResult.NoPayload(resp.message(), resp)
                payload.code == "unauthorized" -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
                else -> ApiResult.NotOK(payload.code, payload.message, payload, resp)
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
    // A session the server no longer accepts still counts as logged out.
    if (r is ApiResult && r.code != "unauthorized" && r.code != "session expired") {
        ViewUtils.showToast(this, "登出失败，请检查网络")
        return
    }
    ClearUtil.clear()
    ViewUtils.showToast(this, "登出成功")
    val intent = Intent(this, SplashActivity::class.java)
    // OR-ing keeps any flags the intent already has while adding CLEAR_TOP.
    intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
    startActivity(intent)
}
