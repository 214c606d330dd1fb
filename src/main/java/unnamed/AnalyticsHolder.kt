package unnamed

/**
 * Holds the state of the app's analytics: it starts only after the user consents to the privacy
 * policy (AnalyticsInitCoroutine, once the analytics SDKs are up).
 */
object AnalyticsHolder {
    @Volatile
    var initialized: Boolean = false
        private set

    fun initialize() {
        initialized = true
    }
}
