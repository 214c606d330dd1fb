package unnamed

import com.netease.boo.model.TargetKind
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Dates and ages as the app shows them. Times are local wall-clock times kept as UTC millis (the
 * app adds the zone offset before it stores or passes them), so every calendar here is in UTC.
 * An age counts whole years, months and days from the birth date to the date of the time.
 */
object DateFormatter {
    private val utc = TimeZone.getTimeZone("UTC")
    private const val DAY_MILLIS = 86_400_000L

    @JvmOverloads
    fun format(millis: Long, pattern: String = "yyyy/M/d"): String =
        SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = utc }.format(millis)

    fun isSameDay(first: Long, second: Long): Boolean = Math.floorDiv(first, DAY_MILLIS) == Math.floorDiv(second, DAY_MILLIS)

    private fun dayStart(millis: Long) = Calendar.getInstance(utc).apply {
        timeInMillis = Math.floorDiv(millis, DAY_MILLIS) * DAY_MILLIS
    }

    /** Whole months from the birth date to the date of [time]. */
    fun monthsBetween(time: Long, birth: Long): Int {
        val date = dayStart(time)
        val birthDate = dayStart(birth)
        var months = (date[Calendar.YEAR] - birthDate[Calendar.YEAR]) * 12 + date[Calendar.MONTH] - birthDate[Calendar.MONTH]
        birthDate.add(Calendar.MONTH, months)
        if (birthDate.after(date)) months--
        return months
    }

    fun yearsBetween(time: Long, birth: Long): Int = monthsBetween(time, birth) / 12

    /** The days after the last whole month: 0 on each monthly anniversary of the birth date. */
    fun daysBetween(time: Long, birth: Long): Int {
        val birthDate = dayStart(birth).apply { add(Calendar.MONTH, monthsBetween(time, birth)) }
        return ((dayStart(time).timeInMillis - birthDate.timeInMillis) / DAY_MILLIS).toInt()
    }

    /** Whole weeks between the two dates (either order), and the days left over. */
    fun periodsBetween(time: Long, birth: Long): Int = (Math.abs(Math.floorDiv(time, DAY_MILLIS) - Math.floorDiv(birth, DAY_MILLIS)) / 7).toInt()

    fun periodRemainder(time: Long, birth: Long): Int = (Math.abs(Math.floorDiv(time, DAY_MILLIS) - Math.floorDiv(birth, DAY_MILLIS)) % 7).toInt()

    /**
     * The age at [time]: "出生" on the birth date, "出生前" before it, else years, months and (with
     * [withDays]) days, such as "1岁2个月3天"; [concise] leaves out the parts that are 0. A class
     * album counts from its school start: "开学", "开学前", "开学第N天".
     */
    fun formatAge(time: Long, birth: Long, withDays: Boolean, concise: Boolean, kind: TargetKind?): String {
        val days = Math.floorDiv(time, DAY_MILLIS) - Math.floorDiv(birth, DAY_MILLIS)
        val isClass = kind == TargetKind.CLASS
        return when {
            days < 0 -> if (isClass) "开学前" else "出生前"
            days == 0L -> if (isClass) "开学" else "出生"
            isClass -> "开学第${days + 1}天"
            else -> {
                val months = monthsBetween(time, birth)
                val dayPart = daysBetween(time, birth)
                val text = StringBuilder()
                if (months >= 12) text.append(months / 12).append("岁")
                if (months % 12 > 0 || (!concise && months >= 12)) text.append(months % 12).append("个月")
                if ((withDays || text.isEmpty()) && (dayPart > 0 || !concise || text.isEmpty())) text.append(dayPart).append("天")
                text.toString()
            }
        }
    }
}
