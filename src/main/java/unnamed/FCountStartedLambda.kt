/*
 * Suspending entry point that only drains the queue of the given FCount.
 */
package unnamed

class FCountStartedLambda(private val fcount: FCount) {
    suspend fun run() {
        fcount.drainQueue()
    }
}
