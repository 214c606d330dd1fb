package unnamed

import com.netease.boo.ui.quickLocate.AgeLocateMode
import com.netease.boo.ui.quickLocate.DateLocateMode

/** A day of the album in quick locate, by the media it jumps to: its local time (microseconds) and hash. ChildEvent2 is this class. */
class TimelineEvent(val timeMicros: Long, val mediaHash: String) {
    val timeMillis: Long get() = timeMicros / 1000
}

/**
 * A row of the age ruler: the time it stands for (millis), the media a tap jumps to (its time in
 * microseconds, 0 for none, and hash) and the kind of row.
 */
class TimelineEntry(
    @JvmField val lastStartMills: Long,
    @JvmField val lastHighlightStartMills: Long,
    @JvmField val lastLocalInfo: String,
    @JvmField var isSelectedLat: Boolean = false,
    @JvmField val lastAgeMode: AgeLocateMode = AgeLocateMode.AGE_MONTH
) {
    @JvmField
    val isHighlighted = lastHighlightStartMills != 0L
}

/** A day of the date picker; eventId is the time (microseconds) of the day's media to jump to, 0 for none, text its hash. */
class DayEntry(@JvmField val day: Int, @JvmField val eventId: Long, @JvmField val text: String, @JvmField val mode: DateLocateMode) {
    @JvmField
    var selected = false

    @JvmField
    val enabled = eventId != 0L
}

/** A month of the date picker (0 closes a year) with its days; enabled when it has media. */
class DayItem(val month: Int, val enabled: Boolean, val days: List<DayEntry>) {
    var selected = false
}

/** A year of the date picker (-1: the "today" row and the closing blank) with its months. */
class YearItem(
    @JvmField val title: String,
    @JvmField val enabled: Boolean,
    @JvmField var selected: Boolean = false,
    @JvmField val year: Int,
    @JvmField val months: List<DayItem>
)
