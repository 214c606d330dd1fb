/*
 * Stand-in for Huawei's HMS instance id (com.huawei.hms.aaid), which no registry the project reaches
 * serves: it hands the app a push token and an anonymous id of its own making, kept per install.
 */
package com.huawei.hms.aaid

import android.content.Context
import com.huawei.hmf.tasks.Task
import com.huawei.hms.aaid.entity.AAIDResult
import java.util.UUID

class HmsInstanceId private constructor(private val context: Context) {
    private val prefs get() = context.getSharedPreferences("hms_instance_id", Context.MODE_PRIVATE)

    private fun stored(key: String): String = prefs.getString(key, null)
        ?: UUID.randomUUID().toString().replace("-", "").also { prefs.edit().putString(key, it).apply() }

    fun getToken(appId: String, scope: String): String = stored("token_${appId}_$scope")

    fun getAAID(): Task<AAIDResult> = Task(AAIDResult(stored("aaid")))

    companion object {
        @JvmStatic fun getInstance(context: Context) = HmsInstanceId(context.applicationContext ?: context)
    }
}
