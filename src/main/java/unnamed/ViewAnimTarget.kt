package unnamed

import android.view.View
import java.lang.ref.WeakReference

/**
 * The view that animateShow fades in, held weakly while the fade waits for the pre-draw pass, so a
 * view that is gone by then is not animated.
 */
class ViewAnimTarget(view: View) {
    private val ref = WeakReference(view)

    val view: View?
        get() = ref.get()
}
