/*
 * Holds one shared Context, created lazily and set after creation.
 */
package unnamed

import android.content.Context

class ContextHolder {

    companion object {
        val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ContextHolder()
        }
    }

    lateinit var context : Context

}
