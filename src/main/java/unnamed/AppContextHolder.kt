package unnamed

import android.content.Context

/**
 * The application context, set when the process starts, for the stores that open their files
 * and databases outside any screen.
 */
object AppContextHolder {
    lateinit var appContext: Context
}
