package unnamed

/**
 * Logs "Possibly unchanged" for the calling frame.
 */
class LogUnchangedCoroutine(private val elements: Array<StackTraceElement>) {
    fun run() {
        // The method and caller are taken from the given stack elements.
        val (method, caller) = Logger2.callerInfo(elements)
        LogWriter.write(caller, ": ", "Possibly unchanged", method)
    }
}
