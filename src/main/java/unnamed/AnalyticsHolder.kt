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

    /** The name LoginRespData reaches the holder by. */
    val instance: AnalyticsHolder
        get() = this

    /**
     * Called once a login's session is stored (LoginRespData.saveLoginData). The analytics SDKs
     * are stand-ins here, so there is no user id to hand on to them.
     */
    fun onLogin() {
    }

    /**
     * Called after a login, once the session is stored, to drop what the analytics SDKs kept for
     * the previous user. They are stand-ins here and keep nothing.
     */
    fun clear() {
    }
}
