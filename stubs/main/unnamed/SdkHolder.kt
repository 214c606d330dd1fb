package unnamed

/**
 * Stand-in for the entry point of the maker's "fcount" analytics SDK, which no registry serves and
 * which is not built here: initialize() only records that the app started it, and the events the
 * app logs through sdk are dropped.
 */
object SdkHolder {
    @JvmStatic
    var started: Boolean = false
        private set

    @JvmStatic
    fun initialize() {
        started = true
    }

    @JvmStatic
    val sdk = Sdk()

    class Sdk {
        fun logEvent(name: String, params: Map<String, *>?) {}
    }
}
