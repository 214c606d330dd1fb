/*
 * On refresh, vibrates for 30 ms, then reloads all poster data and stops the refresh spinner. It
 * uses VibrationEffect on API 26 and above and the deprecated duration-only call below that.
 */
package unnamed

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

suspend fun TimeFragment.refreshTimeData() {
    val ctx = requireContext()
    val ms = 30L
    // VibrationEffect amplitude runs from 1 to 255, so 1 is the weakest non-zero strength.
    val amp = 1
    val vibrator = ctx.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(ms, amp))
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(ms)
    }
    refreshAllPosterData(true)
    currentRefreshLayout.isRefreshing = false
}
