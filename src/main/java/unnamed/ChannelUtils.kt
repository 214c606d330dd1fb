package unnamed

import android.content.pm.PackageManager

/** The distribution channel of this build: the manifest's "CHANNEL" meta-data, "" when it has none. */
object ChannelUtils {
    @JvmStatic
    fun getChannel(): String {
        val context = AppContextHolder.appContext
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("CHANNEL")?.toString() ?: ""
    }
}
