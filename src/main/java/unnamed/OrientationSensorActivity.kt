/*
 * Base activity that tracks screen rotation and slide gestures. onCreate sets the cutout and
 * fullscreen window flags and creates a RotationObserver that watches the system auto-rotate
 * setting and drives an orientation listener. It also installs a touch callback that maps each
 * slide type to an alpha for updateGesture and forwards every slide to the DrawingCallback list.
 * setInteractionView attaches a SlideTouchListener whose shared Ref cells carry touch state
 * between events. Volume key presses are posted on VolumeEventBus with the current music volume,
 * and onDestroy releases the observer.
 */
package unnamed

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.netease.boo.repository.VolumeEvent
import kotlin.math.abs
import kotlin.jvm.internal.Ref

abstract class OrientationSensorActivity : LockCheckActivity(), RotationObserver.Listener {
    /**
     * Assigned in onCreate; calling start or stopRotationTracking before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rotationObserver: RotationObserver

    @JvmField
    val touchListenerHolder = TouchInteractionHolder()
    @JvmField
    val sensorListeners = mutableListOf<DrawingCallback>()
    /**
     * When false, slides skip updateGesture but still reach sensorListeners.
     */
    var sensorEnabled = true
    @JvmField
    var wasRotationLocked = false

    fun startRotationTracking() {
        rotationObserver.tracking = true
    }

    fun stopRotationTracking() {
        rotationObserver.tracking = false
    }

    override fun onFocusChanged(hasFocus: Boolean) {
        // Losing focus while in landscape requests portrait; losing focus in portrait, or gaining
        // focus, leaves the orientation alone.
        if (!hasFocus) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    fun setInteractionView(view: View) {
        val holder = touchListenerHolder
        // The listener keeps these Ref cells across touch events, so each view given to this
        // method gets its own start, last and offset positions. isFirstMove starts true.
        val startX = Ref.FloatRef()
        val startY = Ref.FloatRef()
        val lastX = Ref.FloatRef()
        val lastY = Ref.FloatRef()
        val offsetX = Ref.FloatRef()
        val offsetY = Ref.FloatRef()
        val isMoving = Ref.BooleanRef()
        val isPressed = Ref.BooleanRef()
        val isFirstMove = Ref.BooleanRef()
        isFirstMove.element = true
        view.setOnTouchListener(
            SlideTouchListener(
                startX, startY, isPressed, isMoving, holder, view, isFirstMove, lastX, lastY, offsetX, offsetY
            )
        )
    }

    abstract fun initContent()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Short-edge cutout mode exists only from API 28 (P) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.also { params ->
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        window.navigationBarColor = Color.TRANSPARENT
        rotationObserver = RotationObserver(Handler(), contentResolver)
        rotationObserver.apply {
            listener = this@OrientationSensorActivity
            // The observer is registered for later changes of accelerometer_rotation, while the
            // current value read below decides the initial state.
            resolver.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, this)
            orientationListener = RotationOrientationListener(this@OrientationSensorActivity, this)
            // Follow the system auto-rotate setting
            val autoRotate = Settings.System.getInt(resolver, "accelerometer_rotation", 0) == 1
            // A missing setting reads as 0, which keeps the listener disabled, as does a device
            // that cannot detect orientation.
            if (orientationListener.canDetectOrientation() && autoRotate) {
                orientationListener.enable()
            } else {
                orientationListener.disable()
            }
        }
        touchListenerHolder.callback = object : TouchInteractionHolder.TouchCallback {
            override fun onDownSlide(x: Float, y: Float, delta: Float, type: Int) {
                if (sensorEnabled) {
                    when (type) {
                        177 -> updateGesture(x, y, delta, 255, type)
                        178 -> {
                            // Fade out as the gesture moves further, never below 0
                            val alpha = ((1.0f - 10 * (abs(delta) / 1500.0f)) * 255).toInt()
                                .takeIf { it >= 0 } ?: 0
                            // Example: a delta of 75 gives (1 - 10 * 0.05) * 255 = 127, and a
                            // delta of 600 gives a negative value that is clamped to 0.
                            updateGesture(x, y, delta, alpha, type)
                        }
                        179 -> updateGesture(x, y, delta, 255, type)
                        // Type 180 always uses alpha 0; types outside 177 to 180 skip
                        // updateGesture entirely.
                        180 -> updateGesture(x, y, delta, 0, type)
                    }
                }
                sensorListeners.forEach { it.onDragGesture(x, y, delta, type) }
            }

            override fun onUpSlide(x: Float, y: Float, delta: Float, type: Int) {
                sensorListeners.forEach { it.onDragGestureEnd(x, y, delta, type) }
            }
        }
    }

    public override fun onDestroy() {
        // onCreate registered the observer with the content resolver, and release runs here before
        // the superclass teardown.
        rotationObserver.release()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The volume is read before the key is passed on, so the event carries the level before
        // this press, with +1 for up and -1 for down.
        val streamVolume = (getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .getStreamVolume(AudioManager.STREAM_MUSIC)
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                VolumeEventBus.bus.post(VolumeEvent::class.java) { VolumeEvent(streamVolume, 1) }
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                VolumeEventBus.bus.post(VolumeEvent::class.java) { VolumeEvent(streamVolume, -1) }
            }
        }
        // Every key, volume or not, still goes to the superclass, and its result is returned.
        return super.onKeyDown(keyCode, event)
    }

    abstract fun updateGesture(x: Float, y: Float, delta: Float, alpha: Int, type: Int)

    /** A preview's pages call these on their host: the info panel closed, opened, and share. */
    open fun setupViews() {}
    open fun setupListeners() {}
    open fun bindData() {}
}
