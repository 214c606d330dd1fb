/*
 * Registers a callback for the push client's init result and handles unsubscribing this device
 * from the push server. When init succeeds, the callback configures the client and ties it to the
 * app lifecycle. It creates a notification channel on OPPO devices, starts binding in a background
 * coroutine and then starts the push service. unbindPushService sends the device id to the
 * unsubscribe endpoint and folds the HTTP response or a thrown exception into a result object. It
 * reports success when that result's code is "ok" or "unauthorized".
 */
package com.netease.boo.notification

import android.os.Build
import com.netease.boo.core.Application
import com.netease.boo.network.requestBody.PushSubscriptionReq
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.pushclient.PushManager
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Locale
import unnamed.ApiResult
import unnamed.ErrorResultFactory
import unnamed.ExceptionFactory
import unnamed.Logger2
import unnamed.MoshiJson
import unnamed.PushSubscriptionApi
import unnamed.SuccessResult
import unnamed.bindPushService

/**
 *   Manage Third-Push implementation
 */
object PushServiceManager {

  class PushCallback : PushManager.PushManagerCallback {

    override fun onInitFailed(msg: String?) {
      Logger2.error("[Peekaboo:NGPush] Push Service Init Failure $msg")
    }

    override fun onInitSuccess() {
      Logger2.info("[Peekaboo:NGPush] init push success")

      PushManager.setNiepushMode(1)
      PushManager.applicationLifeListen(Application.appContext as android.app.Application)

      // Lowercasing with Locale.ENGLISH keeps the manufacturer match independent of the device
      // locale, where rules such as the Turkish dotless i could otherwise break the comparison.
      if (Build.MANUFACTURER.toLowerCase(Locale.ENGLISH) == "oppo") {
        PushManager.createPushChannel("亲时光消息推送", "亲时光消息推送", "亲时光消息推送", "亲时光消息推送", true, true, true, null)
      }

      // Binding runs as a fire-and-forget coroutine, so startService below is not held back by it
      // and a failed bind is not seen here.
      GlobalScope.launch {
        bindPushService()
      }

      PushManager.startService()
    }

  }

  suspend fun unbindPushService(): Boolean {
    // With no device id, or only whitespace, nothing can be unsubscribed, so the method returns
    // true without any network call.
    val devId = PushManager.getDevId()?.let { if (it.isBlank()) null else it } ?: return true
    val result = try {
      val resp = coroutineScope { PushSubscriptionApi.unsubscribe(PushSubscriptionReq(devId)) }
      val code = resp.code()
      val body = resp.body()
      // On a non-2xx status the server's payload code becomes the result code, so a rejection with
      // code "unauthorized" still makes the method return true.
      if (code !in 200..299) {
        // Parse the error body to find out why the server rejected the request
        val errorJson = resp.errorBody()?.string() ?: ""
        val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
        val payload = MoshiJson.INSTANCE.fromJson<Payload<NullData>>(errorJson, type, false)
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
    // For example, a 200 with a body yields code "ok" and returns true.
    return result.code == "ok" || result.code == "unauthorized"
  }

}
