package unnamed

/**
 * Stand-in for the entry point of the maker's "flerken" event-tracker SDK, which no registry serves
 * and which is not built here: initialize() only records that the app started it.
 */
object TrackerInitializer {
    @JvmStatic
    var started: Boolean = false
        private set

    @JvmStatic
    fun initialize() {
        started = true
    }
}
