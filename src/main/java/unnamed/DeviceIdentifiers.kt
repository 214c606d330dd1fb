package unnamed

import android.annotation.SuppressLint
import android.provider.Settings
import java.io.File
import java.util.UUID

/**
 * The device and install identifiers the API headers and device info carry. The device id is kept
 * in AppPreferences ("dev"); the installation id in a file of its own, so it goes with the install.
 */
object DeviceIdentifiers {
    @JvmStatic
    fun getDeviceId(): String =
        AppPreferences.deviceId?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString().also { AppPreferences.deviceId = it }

    @JvmField
    val installationId: Lazy<String> = lazy {
        val file = File(AppContextHolder.appContext.filesDir, "installation_id")
        if (file.exists()) file.readText() else UUID.randomUUID().toString().also { file.writeText(it) }
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(): String? = Settings.Secure.getString(AppContextHolder.appContext.contentResolver, Settings.Secure.ANDROID_ID)

    @JvmField
    val deviceName: Lazy<String?> = lazy { Settings.Global.getString(AppContextHolder.appContext.contentResolver, Settings.Global.DEVICE_NAME) }
}
