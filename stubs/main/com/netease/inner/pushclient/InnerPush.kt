/*
 * Stand-in for the NGPush SDK's channel layer (com.netease.inner.pushclient), the part the first
 * commit does not hold: the broadcasts its channels send to the app and the store of each channel's
 * registration id. Only the members the app's channel code calls.
 */
package com.netease.inner.pushclient

import android.content.Context
import android.content.Intent
import com.netease.push.utils.PushSetting

object PushClientReceiver {
    const val ACTION_NEW_ID = "com.netease.pushclient.action.NEW_ID"
    const val ACTION_MESSAGE = "com.netease.pushclient.action.MESSAGE"

    @JvmStatic fun createNewIDIntent() = Intent(ACTION_NEW_ID)
    @JvmStatic fun createMessageIntent() = Intent(ACTION_MESSAGE)
}

class PushManager private constructor() {
    fun setRegistrationID(context: Context, channel: String, regId: String) {
        PushSetting.setValue(context, "regid_$channel", regId)
        PushSetting.setValue(context, "regid", regId)
    }

    fun getRegistrationID(context: Context, channel: String): String? = PushSetting.getVaule(context, "regid_$channel").ifEmpty { null }

    fun getRegistrationIDs(context: Context): List<String> = listOf("hms", "niepush").mapNotNull { getRegistrationID(context, it) }

    companion object {
        private val instance = PushManager()
        @JvmStatic fun getInstance() = instance
    }
}
