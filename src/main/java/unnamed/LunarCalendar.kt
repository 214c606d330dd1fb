/*
 * Extends GregorianCalendar so that each recomputation of fields or time also derives a lunar
 * year, month and day. It counts whole days from the start of LunarTable and walks its year and
 * month lengths. The stored month counts a leap month as its own slot: getLunarMonth folds it back
 * to the ordinary number, and getLunarDateString uses the raw value for the leap prefix. Getters
 * call complete() first so pending set() calls are applied.
 */
package unnamed

import android.app.AlarmManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

internal class LunarCalendar private constructor(tz: TimeZone, locale: Locale) : GregorianCalendar(tz, locale) {

    companion object {
        @JvmStatic
        fun getInstance(): LunarCalendar =
                LunarCalendar(TimeZone.getDefault(), Locale.getDefault())

        @JvmStatic
        fun getInstanceForZone(tz: TimeZone): LunarCalendar =
                LunarCalendar(tz, Locale.getDefault())
    }

    // Fields for the lunar date
    private var lunarYear = -1
    private var lunarMonth = -1
    private var lunarDay = -1

    /**
     * Property initializers run after the GregorianCalendar constructor, so lunar values set by
     * the overridden hooks during super construction are reset to -1 and must be recomputed here.
     */
    init {
        computeLunarFields()
    }


    /**
     * Both computeFields and computeTime recompute the lunar fields, covering changes made through
     * setTimeInMillis and through set() of single fields.
     */
    override fun computeFields() {
        super.computeFields()
        computeLunarFields()
    }

    override fun computeTime() {
        super.computeTime()
        computeLunarFields()
    }

    fun getLunarDateString(shortName: Boolean): String {
        complete()
        if (lunarYear < 1900 || getLunarMonth() == 0 || lunarDay == 0) return ""
        // Only shortName adds the prefix; the else branch evaluates null ?: "" to an empty string.
        val calendarString = if (shortName) "农历" else null ?: ""
        val leapMonth = LunarTable.leapMonth(lunarYear)
        // Raw month leapMonth+1 is the leap slot: with leapMonth 4 and raw month 5, the prefix is
        // added and getLunarMonth returns 4.
        val monthStr = (if (leapMonth > 0 && leapMonth == lunarMonth - 1) "闰" else "") +
                LunarTable.monthNames[getLunarMonth() - 1] + "月"
        val dayString = when (lunarDay) {
            in 1..30 -> when (lunarDay) {
                10 -> "初十"
                20 -> "二十"
                30 -> "三十"
                else -> {
                    // Day 21 becomes the prefix for tens digit 2 plus the numeral for 1; multiples
                    // of ten are matched above.
                    val x = when (lunarDay / 10) {
                        0 -> "初"
                        1 -> "十"
                        2 -> "廿"
                        else -> ""
                    }
                    val n = when (lunarDay % 10) {
                        1 -> "一"
                        2 -> "二"
                        3 -> "三"
                        4 -> "四"
                        5 -> "五"
                        6 -> "六"
                        7 -> "七"
                        8 -> "八"
                        9 -> "九"
                        else -> ""
                    }
                    x + n

                }
            }
            else -> ""
        }
        return calendarString + monthStr + dayString
    }

    /**
     * Returns this Calendar's lunar year.
     */
    fun getLunarYear(): Int {
        complete()
        return lunarYear
    }

    /**
     * Returns this Calendar's lunar month.
     */
    fun getLunarMonth(): Int {
        complete()
        val leapMonth = LunarTable.leapMonth(lunarYear)
        // With leapMonth 4, raw months 5 and 6 give 4 and 5, while raw months up to 4 pass through
        // unchanged.
        return if (leapMonth in 1 until lunarMonth) lunarMonth - 1 else lunarMonth
    }

    /**
     * Return this Calendar's lunar day.
     */
    fun getLunarDay(): Int {
        complete()
        return lunarDay
    }

    // Compute the lunar field values
    private fun computeLunarFields() {
        // Compute the offset from 1900-Jan-31, the first date of the lunar table
        val timezone = timeZone ?: TimeZone.getDefault()
        // Flooring to local midnight and then dividing by the day length with HALF_UP rounds the
        // zone offset away. Midnight in UTC+8 is 16:00 UTC the day before, about 0.67 of a day,
        // which rounds up to the local date.
        val calendar = Calendar.getInstance(timezone).apply {
            this.timeInMillis = this@LunarCalendar.time
            set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, getActualMinimum(Calendar.MINUTE))
            set(Calendar.SECOND, getActualMinimum(Calendar.SECOND))
            set(Calendar.MILLISECOND, getActualMinimum(Calendar.MILLISECOND))
        }
        var offset = BigDecimal(calendar.timeInMillis)
                .divide(
                    BigDecimal(AlarmManager.INTERVAL_DAY),
                    0,
                    RoundingMode.HALF_UP
                ).intValueExact() + 25538

        // Scan the lunar table to compute the year.
        var year = 1900
        while (year < LunarTable.maxYear) {
            // Get the number of days in this lunar year
            var daysThisYear = 12 * 29
            // A year is 29 days per month, plus one day for each set flag in bits 15 down to 4,
            // plus the leap month's days.
            run {
                var bit = 0x8000
                while (bit > 0x8) {
                    val yearBits = LunarTable.yearBits(year)
                    if ((yearBits and bit.toLong()) != 0L) {
                        daysThisYear++
                    }
                    bit = bit shr 1
                }
            }
            val leapMonthDays = LunarTable.leapMonthDays(year)
            daysThisYear += leapMonthDays

            // Subtract out this year's days until we get to the lunar year in which our date falls.
            if (offset <= daysThisYear) {
                break
            }
            offset -= daysThisYear
            year++
        }
        lunarYear = year

        // Calculate the lunar month based on the offset within the lunar year
        val leapMonth = LunarTable.leapMonth(year)
        var month = 1
        var leapMonthEncountered = false
        var thisMonthDays = 0
        while (month < 13 && offset > 0) {
            // Slot leapMonth+1 takes the leap month's length and later slots read the previous
            // ordinary month, giving up to 13 slots.
            thisMonthDays = when {
                (leapMonth > 0 && month == leapMonth + 1) -> {
                    // Leap month
                    leapMonthEncountered = true
                    LunarTable.leapMonthDays(year)
                }
                leapMonthEncountered -> LunarTable.monthDays(year, month - 1)
                else -> LunarTable.monthDays(year, month)
            }
            month++
            offset -= thisMonthDays
        }

        // Step back into the month that contains the date
        if (offset <= 0) {
            offset += thisMonthDays
            month--
        }

        lunarMonth = month
        lunarDay = offset
    }
}
