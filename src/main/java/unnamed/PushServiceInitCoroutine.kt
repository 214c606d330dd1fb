/*
 * Waits three seconds, turns on the push SDK's auto-init on matching devices, then initialises the
 * push client with the application context.
 */
package unnamed

import android.os.Build
import com.huawei.hms.aaid.init.AutoInitHelper
import com.netease.boo.notification.PushServiceManager
import com.netease.boo.ui.MainActivity
import com.netease.pushclient.PushManager
import kotlinx.coroutines.delay
import java.util.Locale

suspend fun pushServiceInitCoroutine(activity: MainActivity) {
    delay(3000L)
    // Lowercasing with Locale.ENGLISH keeps the match independent of the device locale.
    when (Build.MANUFACTURER.lowercase(Locale.ENGLISH)) {
        "huawei" -> {
            ContextHolder.lazyInstance.value.context = activity
            AutoInitHelper.setAutoInitEnabled(ContextHolder.lazyInstance.value.context, true)
        }
    }
    PushManager.init(activity.applicationContext, PushServiceManager.PushCallback())
}
