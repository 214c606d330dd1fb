/*
 * Stand-in for the NGPush SDK's utilities (com.netease.push.utils), which no registry serves: the
 * message the SDK hands the app, its log and its settings store, with only the members the app calls.
 */
package com.netease.push.utils

import android.content.Context
import android.util.Log
import org.json.JSONObject

open class NotifyMessage(
    @JvmField val title: String, @JvmField val msg: String, @JvmField val ext: String, @JvmField val notifyId: Int,
    @JvmField val reqId: String, @JvmField val extra: String, @JvmField val channel: String, @JvmField val msgText: String,
    @JvmField val ngpush: JSONObject?
)

class NotifyMessageImpl @JvmOverloads constructor(
    title: String, msg: String, ext: String, notifyId: Int, reqId: String, extra: String, channel: String, msgText: String,
    ngpush: JSONObject? = null
) : NotifyMessage(title, msg, ext, notifyId, reqId, extra, channel, msgText, ngpush) {

    fun writeToJsonString(): String = JSONObject().put("title", title).put("msg", msg).put("ext", ext).put("notify_id", notifyId)
        .put("reqid", reqId).put("extra", extra).put("channel", channel).put("msgtxt", msgText).putOpt("ngpush", ngpush).toString()

    companion object {
        @JvmStatic
        fun readFromJsonString(json: String): NotifyMessageImpl = JSONObject(json).run {
            NotifyMessageImpl(optString("title"), optString("msg"), optString("ext"), optInt("notify_id"), optString("reqid"),
                optString("extra"), optString("channel"), optString("msgtxt"), optJSONObject("ngpush"))
        }
    }
}

object PushLog {
    @JvmStatic fun init(context: Context) {}
    @JvmStatic fun i(tag: String, msg: String) { Log.i(tag, msg) }
    @JvmStatic fun d(tag: String, msg: String) { Log.d(tag, msg) }
    @JvmStatic fun e(tag: String, msg: String) { Log.e(tag, msg) }
}

/** The SDK's own settings, in its shared preferences. */
object PushSetting {
    @JvmStatic
    fun getVaule(context: Context, key: String): String = context.getSharedPreferences("ngpush", Context.MODE_PRIVATE).getString(key, "") ?: ""

    @JvmStatic
    fun setValue(context: Context, key: String, value: String) {
        context.getSharedPreferences("ngpush", Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVerCode(context: Context, packageName: String): Int = context.packageManager.getPackageInfo(packageName, 0).versionCode
}
