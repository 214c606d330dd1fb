package unnamed

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import android.view.OrientationEventListener

/**
 * Watches the system auto-rotate setting for OrientationSensorActivity: the orientation listener
 * runs only while auto-rotate is on, and the activity hears each change of the setting. tracking
 * says whether the device's turns rotate the screen now.
 */
class RotationObserver(handler: Handler, val resolver: ContentResolver) : ContentObserver(handler) {
    var listener: Listener? = null
    lateinit var orientationListener: OrientationEventListener
    var tracking = false

    override fun onChange(selfChange: Boolean) {
        val autoRotate = Settings.System.getInt(resolver, "accelerometer_rotation", 0) == 1
        if (orientationListener.canDetectOrientation() && autoRotate) {
            orientationListener.enable()
        } else {
            orientationListener.disable()
        }
        listener?.onFocusChanged(autoRotate)
    }

    fun release() {
        resolver.unregisterContentObserver(this)
        orientationListener.disable()
    }

    interface Listener {
        /** The auto-rotate setting changed; hasFocus is whether it is on now. */
        fun onFocusChanged(hasFocus: Boolean)
    }
}
