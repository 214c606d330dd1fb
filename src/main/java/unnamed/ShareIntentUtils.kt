package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** Which share targets this device has: an app by package, or an app for an intent. */
object ShareIntentUtils {
    fun isPackageInstalled(packageManager: PackageManager, packageName: String): Boolean =
        packageManager.getLaunchIntentForPackage(packageName)?.resolveActivity(packageManager) != null

    fun canHandle(packageManager: PackageManager, intent: Intent): Boolean = intent.resolveActivity(packageManager) != null

    /** The system SMS composer with the text filled in, to the number when one is given. */
    fun buildSmsIntent(body: String, number: String?): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + (number ?: ""))).putExtra("sms_body", body)
}
