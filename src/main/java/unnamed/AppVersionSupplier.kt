/*
 * Reads the app's own package info and returns its version code and version name, or 0 and
 * "unknown" when the lookup yields null.
 */
package unnamed

import android.content.pm.PackageManager

internal object AppVersionSupplier : () -> Pair<Int, String?> {
	override fun invoke(): Pair<Int, String?> {
		val context = app
		val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_GIDS)
		return if (info == null) 0 to "unknown" else info.versionCode to info.versionName
	}
}
