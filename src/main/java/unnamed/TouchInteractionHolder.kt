package unnamed

/**
 * The drag state OrientationSensorActivity shares with the SlideTouchListener of each interaction
 * view: the callback that hears vertical slides, whether another finger ended the gesture, and
 * whether slides are locked (BaseInteractionFragment.lockInteraction).
 */
class TouchInteractionHolder {
    @JvmField
    var callback: TouchCallback? = null

    @JvmField
    var multiTouch = false

    @JvmField
    var slideLocked = false

    /**
     * dx and dy are the move since the last event, delta the vertical distance since the slide
     * began; type is 177 at the start, 178 while moving, 179 on release and 180 when cancelled.
     */
    interface TouchCallback {
        fun onDownSlide(dx: Float, dy: Float, delta: Float, type: Int)

        fun onUpSlide(dx: Float, dy: Float, delta: Float, type: Int)
    }
}
