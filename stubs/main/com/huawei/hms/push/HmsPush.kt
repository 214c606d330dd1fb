/*
 * Stand-in for Huawei's HMS push kit (com.huawei.hms.push), which no registry the project reaches
 * serves: the service base the app's HMS receiver extends and the message it is handed. The
 * NGPush stand-in's deliver hands a message to the service the app declares.
 */
package com.huawei.hms.push

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import org.json.JSONObject

open class HmsMessageService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
    open fun onMessageReceived(message: RemoteMessage) {}
    open fun onMessageSent(msgId: String) {}
    open fun onNewToken(token: String) {}
    open fun onSendError(msgId: String, exception: Exception) {}

    /** How HMS hands this process a message: the declared service, on the app's context. */
    fun deliver(context: Context, message: RemoteMessage) {
        if (baseContext == null) attachBaseContext(context)
        onMessageReceived(message)
    }

    companion object {
        const val ACTION = "com.huawei.push.action.MESSAGING_EVENT"
    }
}

/** A data message: data is its JSON payload. */
class RemoteMessage(val data: String) {
    class Notification(val body: String?)

    val notification: Notification? get() = JSONObject(data).optString("msg").takeIf { it.isNotEmpty() }?.let { Notification(it) }

    override fun toString() = "RemoteMessage(data=$data)"
}
