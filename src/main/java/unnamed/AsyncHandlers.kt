/*
 * Builds Android Handlers that can post asynchronous messages, which skip synchronization
 * barriers, and eagerly wraps one such main-looper handler in a dispatcher. Each platform level
 * takes its own path: a plain Handler on request, a reflective static factory on API 28 and up,
 * and otherwise a reflective three-argument constructor.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object AsyncHandlers {

    @Volatile
    private var choreographer: Choreographer? = null
    /**
     * runCatching means any failure while building the handler leaves dispatcher null instead of
     * failing object initialization.
     */
    private val dispatcher: AsyncHandlerDispatcher? = runCatching {
        AsyncHandlerContext(createHandler(Looper.getMainLooper(), async = true), null, false)
    }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (!async) {
            Handler(looper)
        } else {
            // API 28 and up expose the static Handler.createAsync(Looper), so invoke receives a
            // null receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            } else {
                // Older levels reach the constructor taking Looper, Callback and the async flag;
                // without it a plain synchronous Handler is returned.
                val constructor = try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                } catch (exception: NoSuchMethodException) {
                    return Handler(looper)
                }
                constructor.newInstance(looper, null, true)
            }
        }
    }
}
