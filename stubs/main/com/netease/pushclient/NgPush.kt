/*
 * Stand-in for NetEase's NGPush client SDK (com.netease.pushclient), which no registry serves: only
 * the members the app calls. init registers the device on a push channel (HMS on a Huawei phone, the
 * SDK's own otherwise) and hands the app its device id; deliver plays the push server: a test or the
 * start run gives it a message, and it reaches the app as a pushed message would (the HMS service or
 * the message broadcast), after which PushClientReceiver shows the notification. No outside host is
 * reached; the SDK's reports are dropped.
 */
package com.netease.pushclient

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.netease.push.utils.NotifyMessage
import com.netease.push.utils.NotifyMessageImpl
import com.netease.push.utils.PushLog
import com.netease.pushservice.NativePushService
import org.json.JSONObject
import java.util.Locale
import java.util.UUID
import com.netease.inner.pushclient.huawei.PushClient

object PushManager {
    interface PushManagerCallback {
        fun onInitFailed(msg: String?)
        fun onInitSuccess()
    }

    private const val TAG = "NGPush_PushManager"
    /** The app id the HMS channel registers with. */
    private const val HMS_APP_ID = "stand-in"
    internal var context: Context? = null
    internal var channelId = "ngpush"
    private var nextNotifyId = 1

    private val huawei get() = Build.MANUFACTURER.lowercase(Locale.ENGLISH) == "huawei"

    @JvmStatic
    fun init(context: Context, callback: PushManagerCallback) {
        val app = context.applicationContext
        this.context = app
        if (huawei) {
            // The HMS channel fetches its token on a thread of its own; the id comes later.
            PushClient.registerPush(app, HMS_APP_ID)
        } else if (com.netease.inner.pushclient.PushManager.getInstance().getRegistrationID(app, "niepush") == null) {
            com.netease.inner.pushclient.PushManager.getInstance().setRegistrationID(app, "niepush", UUID.randomUUID().toString().replace("-", ""))
        }
        callback.onInitSuccess()
    }

    /** The ids of the device's channels, comma-separated; null before one is registered. */
    @JvmStatic
    fun getDevId(): String? = context?.let { PushManagerImpl.getDevId(it) }?.takeIf { it.isNotEmpty() }

    @JvmStatic
    fun setNiepushMode(mode: Int) {
        PushLog.d(TAG, "niepush mode $mode")
    }

    @JvmStatic
    fun applicationLifeListen(application: Application) {
        PushLog.d(TAG, "listening to $application")
    }

    @JvmStatic
    fun createPushChannel(id: String, name: String, description: String, group: String, lights: Boolean,
                          vibration: Boolean, badge: Boolean, sound: Uri?) {
        val app = context ?: return
        channelId = id
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = description
            channel.enableLights(lights)
            channel.enableVibration(vibration)
            channel.setShowBadge(badge)
            channel.setSound(sound, null)
            app.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    @JvmStatic
    fun startService() {
        val app = context ?: return
        app.startService(Intent(app, NativePushService::class.java))
    }

    /**
     * The push server's side: sends a message to this device on its channel. ext is the link the
     * notification opens.
     */
    @JvmStatic
    fun deliver(title: String, msg: String, ext: String) {
        val app = context ?: return
        val notifyId = nextNotifyId++
        if (huawei) {
            val data = JSONObject().put("title", title).put("msg", msg).put("ext", ext).put("notify_id", notifyId.toString())
                .put("system_content", JSONObject().put("plan_id", "").put("push_id", notifyId.toString()))
            val service = app.packageManager.queryIntentServices(Intent(HmsMessageService.ACTION).setPackage(app.packageName), 0)
                .firstOrNull() ?: return
            (Class.forName(service.serviceInfo.name).getConstructor().newInstance() as HmsMessageService)
                .deliver(app, RemoteMessage(data.toString()))
        } else {
            val message = NotifyMessageImpl(title, msg, ext, notifyId, "", "", "niepush", "")
            app.sendBroadcast(com.netease.inner.pushclient.PushClientReceiver.createMessageIntent().putExtra("message", message.writeToJsonString())
                .setPackage(app.packageName), app.packageName + ".permission.ngpush")
        }
    }
}

/** The app's receiver of pushed messages. The SDK shows each message as a notification that opens its link. */
abstract class PushClientReceiver : BroadcastReceiver() {
    abstract fun onReceiveNotifyMessage(context: Context, notifyMessage: NotifyMessage)

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != com.netease.inner.pushclient.PushClientReceiver.ACTION_MESSAGE) return
        val message = NotifyMessageImpl.readFromJsonString(intent.getStringExtra("message") ?: return)
        onReceiveNotifyMessage(context, message)
        val channelId = PushManager.channelId
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = context.getSystemService(NotificationManager::class.java)
            if (manager.getNotificationChannel(channelId) == null)
                manager.createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT))
        }
        val open = Intent(Intent.ACTION_VIEW, Uri.parse(message.ext)).setPackage(context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat)
            .setContentTitle(message.title).setContentText(message.msg).setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, message.notifyId, open, PendingIntent.FLAG_IMMUTABLE))
            .build()
        NotificationManagerCompat.from(context).notify(message.notifyId, notification)
    }
}

object PushManagerImpl {
    @JvmField var subscriber = ""
    @JvmField var project = ""

    @JvmStatic
    fun getDevId(context: Context): String = com.netease.inner.pushclient.PushManager.getInstance().getRegistrationIDs(context).joinToString(",")

    @JvmStatic
    fun checkNotifySetting(): Boolean = PushManager.context?.let { NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: false
}

object UnisdkDeviceUtil {
    @JvmStatic
    fun getTimeZone(): String = java.util.TimeZone.getDefault().id
}

/** The SDK's delivery reports; the stand-in reaches no report server and drops them. */
object UploadUtil {
    @JvmStatic
    @JvmOverloads
    fun SendRequest(params: JSONObject, context: Context? = null) {
        PushLog.d("NGPush_UploadUtil", "report dropped: $params")
    }
}
