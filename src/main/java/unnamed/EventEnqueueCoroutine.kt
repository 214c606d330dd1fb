/*
 * Builds one analytics record from an event by merging its own parameters with project
 * credentials, a timestamp, and device, display, locale and carrier details into a JSON object.
 * The serialized JSON and the event's log endpoint fields are stored as a row in the events table.
 * Only after that insert is Unit sent on the event channel as a signal.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.contentValuesOf
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt
import org.json.JSONObject

private suspend fun eventEnqueueCoroutine(event: Event) {
    val context = app
    val displayMetrics = context.resources.displayMetrics
    // screen size derived from the physical dpi, scaled to 160 dpi units
    val screenWidthDps = (displayMetrics.widthPixels * 160 / max(1f, displayMetrics.xdpi)).roundToInt()
    // As with the width, max(1f, ...) keeps a zero dpi from dividing by zero; e.g. 1920 px at ydpi
    // 420 gives 1920 * 160 / 420 ≈ 731.4, rounded to 731.
    val screenHeightDps = (displayMetrics.heightPixels * 160 / max(1f, displayMetrics.ydpi)).roundToInt()
    val locale = Locale.getDefault().toString()
    @Suppress("DEPRECATION")
    val operator = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperator
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_GIDS)

    // Keys put below overwrite same-named keys from the event's own parameters; only __device_id
    // keeps a value the caller already set.
    val json = JSONObject(event.eventParams).apply {
        put("project", event.flerkenProject)
        put("secret", event.flerkenProjectSecret)
        put("source", "app")
        put("timestamp", System.currentTimeMillis())
        put("unique_id", event.uuid)
        put("__system_type", "Android")
        put("__system_version", Build.VERSION.SDK_INT.toString())
        put("__app_version_code", packageInfo?.versionName ?: "unknown")
        if (!has("__device_id")) {
            put("__device_id", EventRepo.androidId)
        }
        put("event", event.eventName)
        // JSONObject.NULL keeps the key with a JSON null value, whereas putting a Kotlin null
        // would remove the key.
        put("__bundle_id", JSONObject.NULL)
        put("__package_name", context.packageName)
        put("__app_version", packageInfo?.versionCode ?: "unknown")
        put("__jailbroken", JSONObject.NULL)
        put("__installation_id", DeviceId.installId.value)
        put("__brand", Build.BRAND ?: JSONObject.NULL)
        put("__manufacturer", Build.MANUFACTURER ?: JSONObject.NULL)
        put("__model", Build.MODEL ?: JSONObject.NULL)
        put("__product", Build.PRODUCT ?: JSONObject.NULL)
        put("__rom", Build.DISPLAY ?: JSONObject.NULL)
        put("__abi", EventRepo.abiList)
        put("__resolution", "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}")
        put("__screen_size", "${screenWidthDps}x${screenHeightDps}")
        put("__screen_dpi", displayMetrics.densityDpi.toString())
        put("__locale", locale)
        put("__operator", operator ?: JSONObject.NULL)
    }
    val eventParams = json.toString()

    val database = EventDatabase.database
    // If the database is not available, the event is not stored, yet the channel below is still
    // signaled.
    database?.insert(
        "events", null,
        contentValuesOf(
            "uuid" to event.uuid, "api" to event.logHubApi, "auth" to event.logHubAuth,
            "token" to event.logHubToken, "project" to event.flerkenProject,
            "project_secret" to event.flerkenProjectSecret, "name" to event.eventName,
            "params" to eventParams,
        ),
    )

    EventRepo.eventChannel.send(Unit)
}
