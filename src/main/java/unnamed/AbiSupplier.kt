/*
 * Joins the device's supported ABIs into one comma-separated string.
 */
package unnamed

import android.os.Build

internal object AbiSupplier : () -> String {
	override operator fun invoke(): String {
		return Build.SUPPORTED_ABIS.joinToString(",")
	}
}
