package unnamed

import android.util.TypedValue
import android.widget.TextView

/** Fits a text view's text into a width. */
object TextSizeUtil {
    /**
     * Sets the largest text size (from the view's own size down, in steps of a pixel) at which the
     * text's longest line fits the width, and returns it in pixels.
     */
    @JvmStatic
    fun fitTextSize(width: Float, textView: TextView): Float {
        val paint = textView.paint
        var size = textView.textSize
        val lines = textView.text.toString().split('\n')
        while (size > 1f) {
            paint.textSize = size
            if (lines.maxOf { paint.measureText(it) } <= width) break
            size -= 1f
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        return size
    }
}
