package unnamed

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener

/**
 * Turns the activity with the device while its RotationObserver is tracking: held upright it is
 * portrait, turned a quarter either way it is landscape or reverse landscape. Angles between those
 * (within 30 degrees of a diagonal) keep the current orientation.
 */
class RotationOrientationListener(private val activity: Activity, private val observer: RotationObserver) :
    OrientationEventListener(activity) {

    override fun onOrientationChanged(orientation: Int) {
        if (orientation == ORIENTATION_UNKNOWN || !observer.tracking) return
        val requested = when (orientation) {
            in 0..30, in 330..359 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            in 60..120 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            in 240..300 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> return
        }
        if (activity.requestedOrientation != requested) {
            activity.requestedOrientation = requested
        }
    }
}
