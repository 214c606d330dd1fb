package unnamed

import android.util.Log

/** Writes an info line to logcat: [prefix], [separator] and [message] under [tag]. */
object LogWriter {
    fun write(prefix: String, separator: String, message: String, tag: String) {
        Log.i(tag, "$prefix$separator$message")
    }
}
