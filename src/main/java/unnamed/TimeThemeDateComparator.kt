/*
 * Reverses the natural cursor order by passing the second theme's cursor first to compareValues.
 */
package unnamed

import com.netease.boo.model.server.timeTheme.TimeTheme
import java.util.Comparator

// Orders themes by cursor, largest first
class TimeThemeDateComparator : Comparator<TimeTheme> {
    override fun compare(
        first: TimeTheme,
        second: TimeTheme
    ): Int {

        return compareValues(second.cursor, first.cursor)
    }
}
