package unnamed

/**
 * The request timing record TokenAuthInterceptor keeps (missing from the first commit, written from
 * that caller): each finished or failed request is written to the app log with its duration.
 */
object RequestMonitor {
    /** Hosts whose requests pass unrecorded; the code names none. */
    @JvmField
    val excludedHosts: Array<String> = emptyArray()

    @JvmStatic
    fun recordRequest(url: String, start: Long, end: Long, error: Throwable?) {
        Logger2.debug { "request $url took ${end - start} ms" + (error?.let { ", failed: $it" } ?: "") }
    }
}
