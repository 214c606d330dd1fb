package unnamed

/**
 * Logs "Changed" for the calling frame.
 */
class LogChangedCoroutine(private val elements: Array<StackTraceElement>) {
    fun run() {
        // The method and caller are taken from the given stack elements.
        val (method, caller) = Logger2.callerInfo(elements)
        LogWriter.write(caller, ": ", "Changed", method)
    }
}
