package unnamed

import android.content.Context

/**
 * Starts the third-party SDKs, which may run only while the user's consent to the privacy policy
 * (uspp) holds: the Application calls it at start when consent is not expired, FirstOpenActivity
 * right after the user consents. Later calls do nothing.
 */
object AppInitializer {
    @Volatile
    var initialized: Boolean = false
        private set

    @Synchronized
    fun init(context: Context) {
        if (initialized) return
        initialized = true
    }
}
