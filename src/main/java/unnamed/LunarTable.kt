package unnamed

import android.icu.util.ChineseCalendar
import android.icu.util.TimeZone
import java.util.Date

/**
 * The lunar year table LunarCalendar reads, for the lunar years 1900 to maxYear, taken from ICU's
 * Chinese calendar: per year, the lengths of months 1 to 12 as bits (0x8000 for month 1 down to
 * 0x10 for month 12, a set bit meaning 30 days instead of 29), the month after which the leap
 * month comes (0 for none) and the leap month's length.
 */
object LunarTable {
    const val maxYear = 2100

    @JvmField
    val monthNames = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")

    private class YearInfo(val bits: Long, val leapMonth: Int, val leapMonthDays: Int)

    private val years = HashMap<Int, YearInfo>()

    fun yearBits(year: Int): Long = info(year).bits

    fun leapMonth(year: Int): Int = info(year).leapMonth

    fun leapMonthDays(year: Int): Int = info(year).leapMonthDays

    /** Days in the ordinary month [month] (1 to 12) of the lunar year. */
    fun monthDays(year: Int, month: Int): Int =
        if (info(year).bits and (0x10000L shr month) != 0L) 30 else 29

    @Synchronized
    private fun info(year: Int): YearInfo = years.getOrPut(year) {
        // Walks the lunar year [year] (the one whose first day falls in that Gregorian year) month
        // by month; ICU counts its extended years from 2637 BC.
        val calendar = ChineseCalendar(TimeZone.getTimeZone("GMT+8"))
        calendar.time = Date(0)
        calendar.set(ChineseCalendar.EXTENDED_YEAR, year + 2637)
        calendar.set(ChineseCalendar.MONTH, 0)
        calendar.set(ChineseCalendar.IS_LEAP_MONTH, 0)
        calendar.set(ChineseCalendar.DAY_OF_MONTH, 1)
        var bits = 0L
        var leapMonth = 0
        var leapMonthDays = 0
        while (calendar.get(ChineseCalendar.EXTENDED_YEAR) == year + 2637) {
            val month = calendar.get(ChineseCalendar.MONTH) + 1
            val days = calendar.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)
            if (calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
                leapMonth = month
                leapMonthDays = days
            } else if (days == 30) {
                bits = bits or (0x10000L shr month)
            }
            calendar.add(ChineseCalendar.MONTH, 1)
        }
        YearInfo(bits, leapMonth, leapMonthDays)
    }
}
