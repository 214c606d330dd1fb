/*
 * Produces the device id for EventRepo2.deviceId. Under EventRepo2.lock it takes and clears any
 * idProvider and sets idRequested, so providers assigned afterwards are ignored. Without a
 * provider id it falls back to ANDROID_ID, then to an empty string.
 */
package unnamed

import android.provider.Settings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal object DeviceIdSupplier : () -> String {
	override operator fun invoke(): String {
		if (3 >= LogConfig.level) {
			val stackTrace = Thread.currentThread().stackTrace
			GlobalScope.launch(Dispatchers.IO) { Logger.write(3, stackTrace, "reading device id") }
		}
		val provider = synchronized(EventRepo2.lock) {
			EventRepo2.idProvider.also {
				EventRepo2.idProvider = null
				EventRepo2.idRequested = true
			}
		}

		return provider?.getId() ?: (Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: "")
	}
}
