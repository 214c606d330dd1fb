/*
 * Checks the lunar date strings LunarCalendar gives for UTC Gregorian dates, including a leap
 * month, a date before the lunar new year, and a date in 1899, which yields an empty string.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

/** The lunar date a child's birthday shows (LunarCalendar over LunarTable), leap months included. */
class LunarCalendarTest {
    private fun lunar(year: Int, month: Int, day: Int, shortName: Boolean = false): String {
        val calendar = LunarCalendar.getInstanceForZone(TimeZone.getTimeZone("UTC"))
        // clear() drops the current time, and set takes a zero-based month, so lunar(2024, 2, 10)
        // means 10 February 2024.
        calendar.clear()
        calendar.set(year, month - 1, day)
        return calendar.getLunarDateString(shortName)
    }

    @Test
    fun lunarDates() {
        assertEquals("农历正月初一", lunar(2024, 2, 10, shortName = true))
        assertEquals("闰四月初一", lunar(2020, 5, 23))
        assertEquals("五月初一", lunar(2020, 6, 21))
        assertEquals("冬月十九", lunar(2023, 12, 31))
        assertEquals("腊月初五", lunar(1990, 1, 1))
        assertEquals("", lunar(1899, 6, 1))
    }
}
