package unnamed

import android.util.Log

/**
 * The app's logger: writes to logcat from [level] up, tagged with the calling class and prefixed
 * with the calling method and line.
 */
object Logger2 {
    @JvmField
    var level: Int = Log.INFO

    /** Tag (the caller's simple class name) and prefix (method:line) of the first frame outside this logger. */
    fun tagAndPrefix(): Pair<String, String> = callerInfo(Throwable().stackTrace)

    /** Tag and prefix of the first of [elements] outside this logger and Thread.getStackTrace. */
    fun callerInfo(elements: Array<StackTraceElement>): Pair<String, String> {
        val frame = elements.firstOrNull { it.className != Logger2::class.java.name && it.className != Thread::class.java.name }
            ?: return "Logger2" to ""
        return frame.className.substringAfterLast('.') to "${frame.methodName}:${frame.lineNumber}"
    }

    fun minLevel(): Int = level

    fun debug(message: () -> String) {
        if (Log.DEBUG >= level) {
            val (tag, prefix) = tagAndPrefix()
            Log.d(tag, "$prefix: ${message()}")
        }
    }

    /** The same, from a stack trace taken earlier on the caller's thread (its Thread.getStackTrace frame skipped). */
    fun parseStackTrace(trace: Array<StackTraceElement>): Pair<String, String> = callerInfo(trace)

    fun info(message: String) {
        if (Log.INFO >= level) {
            val (tag, prefix) = tagAndPrefix()
            Log.i(tag, "$prefix: $message")
        }
    }

    fun error(message: String) {
        if (Log.ERROR >= level) {
            val (tag, prefix) = tagAndPrefix()
            Log.e(tag, "$prefix: $message")
        }
    }

    /** Logs [message] at [priority] (android.util.Log's levels), tagged with the caller in [trace]. */
    fun write(priority: Int, trace: Array<StackTraceElement>, message: String) {
        if (priority >= level) {
            val (tag, prefix) = callerInfo(trace)
            Log.println(priority, tag, "$prefix: $message")
        }
    }

    /** Logs [error] at error level, tagged with the caller in [trace]. */
    fun report(trace: Array<StackTraceElement>, error: Throwable) {
        if (Log.ERROR >= level) {
            val (tag, prefix) = callerInfo(trace)
            Log.e(tag, prefix, error)
        }
    }
}
