/*
 * Checks DateFormatter's age text and its year, month and day counts between two times, and
 * DurationFormatter's clock text. All times are built in UTC from a birth at 10:00 on 31 January
 * 2020.
 */
package unnamed

import com.netease.boo.model.TargetKind
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

/** The age text the album, previews and child pages show, and the anniversaries the blessings rest on. */
class DateFormatterTest {
    /**
     * Takes a 1-based month. clear() zeroes the seconds and milliseconds that getInstance would
     * otherwise take from now.
     */
    private fun day(year: Int, month: Int, day: Int, hour: Int = 0) = Calendar.getInstance(TimeZone.getTimeZone("UTC")).run {
        clear()
        set(year, month - 1, day, hour, 0)
        timeInMillis
    }

    @Test
    fun agesAndAnniversaries() {
        val birth = day(2020, 1, 31, 10)
        // Later on the birth day and the day before give two different fixed texts, so the date
        // decides, not the hour.
        assertEquals("出生", DateFormatter.formatAge(day(2020, 1, 31, 23), birth, true, true, TargetKind.CHILD))
        assertEquals("出生前", DateFormatter.formatAge(day(2020, 1, 30), birth, true, true, TargetKind.CHILD))
        assertEquals("5天", DateFormatter.formatAge(day(2020, 2, 5), birth, false, true, TargetKind.CHILD))
        // a month after Jan 31 ends on the last day of February
        assertEquals("1个月", DateFormatter.formatAge(day(2020, 2, 29), birth, true, true, TargetKind.CHILD))
        // From 31 January 2020 to 3 April 2021: one year to 31 January 2021, two months to 31
        // March, then three days.
        assertEquals("1岁2个月3天", DateFormatter.formatAge(day(2021, 4, 3), birth, true, true, TargetKind.CHILD))
        assertEquals("1岁0个月", DateFormatter.formatAge(day(2021, 1, 31), birth, false, false, TargetKind.CHILD))
        // A class album counts days inclusively, so 2 February is the third day from 31 January.
        assertEquals("开学第3天", DateFormatter.formatAge(day(2020, 2, 2), birth, true, true, TargetKind.CLASS))
        assertEquals(24, DateFormatter.monthsBetween(day(2022, 1, 31), birth))
        // Two full years to the same date leave 0 days over, matching the 24 months and 2 years
        // checked around it.
        assertEquals(0, DateFormatter.daysBetween(day(2022, 1, 31), birth))
        assertEquals(2, DateFormatter.yearsBetween(day(2022, 1, 31), birth))
        assertEquals("2020/1/31", DateFormatter.format(birth))
        // 64,600 ms is 64.6 seconds and shows as 01:05, so the seconds are rounded up rather than
        // cut.
        assertEquals("01:05", DurationFormatter.format(64_600, false))
    }
}
