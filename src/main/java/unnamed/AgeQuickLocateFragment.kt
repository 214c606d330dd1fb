/*
 * Builds the age-based quick-locate panel: a list of month, lunar-birthday and milestone rows
 * counted from the current child's birth, and a list of ages in years that points into it.
 * onViewCreated reads highlights, media flags and times from the hosting QuickLocateActivity and
 * picks a locate mode. It then fills month rows from the highlights, lunar-birthday rows from a
 * backward day walk, and thirtieth-day and hundredth-day rows. It sorts these newest first, ends
 * them with a blank row, and scrolls both lists to the current media. getSpecificTimeByOffset
 * turns month offsets from birth into start times on a shared UTC calendar, and views are looked
 * up through a cache that is cleared when the view is destroyed.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.quickLocate.AgeLocateMode
import com.netease.boo.ui.quickLocate.AgeYearAdapter
import com.netease.boo.ui.quickLocate.QuickLocateActivity
import com.netease.qin.R
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class AgeQuickLocateFragment : BaseFragment() {
    /**
     * Highlight events copied from the activity in onViewCreated; the month rows are built from
     * them in list order.
     */
    var events: List<TimelineEvent>? = null
    /**
     * Set from the activity's post-birth and pre-birth media flags; when either is true the age
     * list gets one item per year instead of only the born and trailing items.
     */
    var showLunar = false
    var showPreBirth = false
    /**
     * Whole years between the current media time and birth, or -1 when the current media predates
     * birth; stays 0 when the current time is 0. Marks the selected age item and sets the age
     * list's scroll position.
     */
    var monthDiff = 0
    /**
     * Months from birth to the current media time; a highlight whose month count equals it is
     * marked selected in AGE_MONTH mode.
     */
    var birthIndex = 0
    /**
     * Index of the last selected month row after sorting; stays 0 when no row is selected.
     */
    var selectedIndex = 0

    /**
     * Raw screen coordinates of the touch-down and touch-up events that swipeToClose compares.
     */
    var startX = 0.0f
    var startY = 0.0f
    var lastX = 0.0f
    var lastY = 0.0f
    var isScrolling = false

    val viewCache33 = mutableMapOf<Int, View>()

    /**
     * Looks a view up by id in the fragment's current view once, then serves it from the cache. It
     * returns null without caching when no view exists, and the cache is emptied in onDestroyView
     * and clearViewCache so a view from an old hierarchy is not returned.
     */
    fun findCachedView(id: Int): View? {
        val cachedView = viewCache33[id]
        if (cachedView != null) {
            return cachedView
        }
        val view = view?.findViewById<View>(id) ?: return null
        viewCache33[id] = view
        return view
    }

    /**
     * Read once when the fragment is constructed; every row-building step in onViewCreated is
     * skipped when it is null.
     */
    val child = ChildrenRepository.getCurrentChild()
    /**
     * UTC lunar date helper reused for every lunar lookup: set timeInMillis, then read the lunar
     * year, month or day for that instant.
     */
    internal val dateFields = LunarCalendar.getInstanceForZone(TimeZone.getTimeZone("UTC"))
    /**
     * Scratch calendar mutated by getSpecificTimeByOffset on every call.
     */
    val calendar = Calendar.getInstance()
    var visibleRange = 1

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Decides which kind of row can be marked selected; onViewCreated may switch it to a
     * lunar-birthday, thirtieth-day or hundredth-day mode.
     */
    var mode = AgeLocateMode.AGE_MONTH

    /**
     * Returns timeMillis moved by the given years and months in UTC, keeping the time of day. The
     * negative month offsets passed within this class are never below -10.
     */
    fun getSpecificTimeByOffset(
        yearOffset: Int, monthOffset: Int, timeMillis: Long
    ): Long {
        // The time zone is reset on each call so year and month are read in UTC, matching
        // dateFields.
        calendar.timeZone = TimeZone.getTimeZone("UTC")
        calendar.timeInMillis = timeMillis
        var y = calendar.get(Calendar.YEAR)
        var m = calendar.get(Calendar.MONTH)
        // Negative month offsets borrow a year through the -12 shift. From January with
        // monthOffset -1, (0 - 1 + 1 - 12) / 12 = -1 gives the previous year, while from March the
        // sum is -10, which truncates to 0 and keeps the year.
        var year = if (yearOffset >= 0 && monthOffset >= 0) y + yearOffset + (m + monthOffset) / 12
        else y + yearOffset + (m + monthOffset + 1 - 12) / 12
        // The +12 keeps the remainder non-negative for offsets down to -12, and the result is a
        // 1-based month, so January minus one gives (0 - 1 + 12) % 12 + 1 = 12.
        var month = if (monthOffset >= 0) (m + monthOffset) % 12 + 1
        else (m + monthOffset + 12) % 12 + 1
        // The day is clamped to the target month's length, so March 31 minus one month becomes
        // February 28, or 29 in a leap target year.
        if (monthOffset != 0 || yearOffset != 0) {
            var day = calendar.get(Calendar.DAY_OF_MONTH)
            var days = when (month) {
                1, 3, 5, 7, 8, 10, 12 -> 31
                2 -> {
                    // Gregorian leap rule: 2000 and 2024 give 29 days, while 1900 gives 28.
                    if (year % 400 == 0 || year % 4 == 0 && year % 100 != 0) 29 else 28
                }

                4, 6, 9, 11 -> 30
                else -> 1
            }
            calendar.set(Calendar.DAY_OF_MONTH, min(day, days))
        }
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        // Reading timeInMillis makes the calendar recompute from the fields just set.
        return calendar.timeInMillis
    }

    /**
     * Inflates the layout holding the ageYear and ageMonth lists that onViewCreated fills.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.frame_quick_locate_age, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the hierarchy being destroyed, so they are dropped here.
        viewCache33.clear()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the fragment is hosted by any other activity type.
        val activity = activity as QuickLocateActivity
        // A missing highlight list becomes empty, so the month rows then come only from lunar and
        // milestone entries.
        events = activity.entryHighlights?.toList() ?: listOf()
        showLunar = activity.hasPostBirthMedia
        showPreBirth = activity.hasPreBirthMedia
        // Each later mode check overrides an earlier match, so a day that is both a lunar birthday
        // and day 31 ends as THIRTIETH_DAY.
        child?.run {
            val childMills = birthMills
            val current = activity.currentMediaSeconds
            dateFields.timeInMillis = childMills
            val year1 = dateFields.getLunarYear()
            val month = dateFields.getLunarMonth()
            val day = dateFields.getLunarDay()
            dateFields.timeInMillis = current
            // A lunar birthday means the same lunar month and day as birth in a different lunar
            // year, so the birth day itself does not count.
            if (month == dateFields.getLunarMonth() && day == dateFields.getLunarDay() && year1 != dateFields.getLunarYear()) {
                mode = AgeLocateMode.LUNAR_BIRTH
            }
            // The elapsed milliseconds are cut to whole seconds by Long division, then converted
            // to days and rounded up: 30 days and one hour gives 30.04, so days is 31.
            var days = ceil((current - childMills) / 1000L / 60f / 60f / 24f).toInt()
            if (days == 31) {
                mode = AgeLocateMode.THIRTIETH_DAY
            }
            if (days == 101) {
                mode = AgeLocateMode.HUNDREDTH_DAY
            }
            // With a zero current time, birthIndex and monthDiff keep their defaults of 0.
            if (current != 0L) {
                if (current < childMills) {
                    val ageDay = DateFormatter.daysBetween(current, childMills)
                    val ageMonth = DateFormatter.monthsBetween(current, childMills)
                    // When the day count is 0 the month count is lowered by one, but not below 0.
                    birthIndex = if (ageDay != 0) ageMonth else max(ageMonth - 1, 0)
                    monthDiff = -1
                } else {
                    monthDiff = DateFormatter.yearsBetween(current, childMills)
                    birthIndex = DateFormatter.monthsBetween(current, childMills)
                }
            }
        }

        val filterHighlights = events ?: listOf()

        // One row per month relative to birth; months with a highlight carry its time and hash,
        // and filler months carry zero and an empty string.
        val ageMills = mutableListOf<TimelineEntry>()
        // True once the birth-month row is in ageMills, so it is not added again; after-birth
        // highlights outside the birth month reset it.
        var timeBlankShown = false

        child?.run {
            filterHighlights.forEachIndexed { highlightsIndex, it ->
                // 区分两种情况：出生之前和出生之后
                val eventMills = it.timeMicros / 1000L
                // Truncated to whole seconds, as birthDayMills is below, before month and day
                // counts are taken.
                val eventDayMills = eventMills / 1000L * 1000L
                val isBeforeBirth = eventMills < birthMills
                val birthDayMills = birthMills / 1000L * 1000L

                // diff is this highlight's month count from birth, lowered by one for a pre-birth
                // highlight when the day count is 0; the paired birthIndex is what diff is
                // compared with for selection.
                val (diff, currentDiff) = if (isBeforeBirth) {
                    val ageDay = DateFormatter.daysBetween(eventDayMills, birthDayMills)
                    val ageMonth = DateFormatter.monthsBetween(eventDayMills, birthDayMills)
                    (if (ageDay != 0) ageMonth else max(ageMonth - 1, 0)) to birthIndex
                } else {
                    DateFormatter.monthsBetween(eventDayMills, birthDayMills) to birthIndex
                }
                // Pre-birth highlights are placed one month further back than diff.
                val lastDifference = if (isBeforeBirth) diff + 1 else diff

                // 上一个事件距出生的月数
                val previousDayMills =
                    filterHighlights[max(0, highlightsIndex - 1)].timeMicros / 1000L / 1000L * 1000L
                // For the first highlight the index clamps to 0, so its previous highlight is
                // itself.
                var previousDiff = DateFormatter.monthsBetween(previousDayMills, birthDayMills)

                // Only month rows can be selected here, and only in AGE_MONTH mode when this
                // highlight's month count matches the current media's.
                val dateBrush = mode == AgeLocateMode.AGE_MONTH && diff == currentDiff

                if (highlightsIndex == 0) {
                    // A first highlight before birth opens the list with the birth month and the
                    // months before it.
                    if (isBeforeBirth) {
                        ageMills += TimelineEntry(
                            lastStartMills = getSpecificTimeByOffset(0, 0, birthMills),
                            lastHighlightStartMills = 0L,
                            lastLocalInfo = ""
                        )
                        (1 until (max(min(diff, 10), 2))).forEach { diff1 ->
                            ageMills += TimelineEntry(
                                lastStartMills = getSpecificTimeByOffset(0, -diff1, birthMills),
                                lastHighlightStartMills = 0L,
                                lastLocalInfo = ""
                            )
                        }
                        // Filler rows above cover offsets 1 up to max(min(diff, 10), 2) - 1 months
                        // before birth, so at least the month before birth appears. With diff 12
                        // they are offsets -1 to -9, and the highlight row lands at -10, the cap
                        // for pre-birth rows.
                        ageMills += TimelineEntry(
                            lastStartMills = getSpecificTimeByOffset(0, -min(lastDifference, 10), birthMills),
                            lastHighlightStartMills = it.timeMicros,
                            lastLocalInfo = it.mediaHash,
                            isSelectedLat = dateBrush && monthDiff < 0
                        )
                        // The birth-month row was added above, so later highlights must not add it
                        // again.
                        timeBlankShown = true
                        return@forEachIndexed
                    }
                    // Offsets after birth are split into years and months, so 14 months becomes 1
                    // year and 2 months from birth.
                    val year = lastDifference / 12
                    val month = lastDifference % 12
                    val beingSpecificTime = getSpecificTimeByOffset(
                        year, month, birthMills
                    )
                    ageMills += TimelineEntry(
                        lastStartMills = beingSpecificTime,
                        lastHighlightStartMills = it.timeMicros,
                        lastLocalInfo = it.mediaHash,
                        isSelectedLat = dateBrush && monthDiff >= 0
                    )
                    // A highlight in the birth month is itself the birth-month row.
                    if (lastDifference == 0) {
                        timeBlankShown = true
                        return@forEachIndexed
                    }
                } else {
                    // 首次跨过出生时间时，补齐上一个事件到出生月之间的月份
                    if (isBeforeBirth && !timeBlankShown) {
                        (1 until previousDiff).forEach { localIdx ->
                            val localMonths = previousDiff - localIdx
                            // Before the first pre-birth highlight, the months between the
                            // previous highlight and birth that still lack rows are filled, newest
                            // first. With previousDiff 4 this adds offsets 3, 2 and 1, then the
                            // birth month.
                            ageMills += TimelineEntry(
                                lastStartMills = getSpecificTimeByOffset(
                                    localMonths / 12,
                                    localMonths % 12,
                                    birthMills
                                ),
                                lastHighlightStartMills = 0L,
                                lastLocalInfo = ""
                            )
                        }
                        ageMills += TimelineEntry(
                            lastStartMills = getSpecificTimeByOffset(0, 0, birthMills),
                            lastHighlightStartMills = 0L,
                            lastLocalInfo = ""
                        )
                        timeBlankShown = true
                        // The birth month now acts as the previous position, so the pre-birth rows
                        // below count from it.
                        previousDiff = 0
                    }

                    if (isBeforeBirth) {// 出生之前
                        // When the previous highlight was at or after birth and the birth month
                        // stands for it, the month before birth is added first, provided this
                        // highlight lies more than one month back. The loop after it then adds
                        // offsets from -(previousDiff + 2) down to -min(diff, 10).
                        if (previousDayMills >= birthMills && previousDiff == 0 && lastDifference > 1) {
                            ageMills += TimelineEntry(
                                lastStartMills = getSpecificTimeByOffset(0, -1, birthMills),
                                lastHighlightStartMills = 0L,
                                lastLocalInfo = ""
                            )
                        }
                        (1 until min(diff, 10) - previousDiff).forEach { diff2 ->
                            ageMills += TimelineEntry(
                                lastStartMills = getSpecificTimeByOffset(
                                    0,
                                    -(previousDiff + 1 + diff2),
                                    birthMills
                                ),
                                lastHighlightStartMills = 0L,
                                lastLocalInfo = ""
                            )
                        }
                        // The highlight row is added only while previousDiff is below 9, and its
                        // offset is capped at 10 months before birth like the filler rows.
                        if (previousDiff < 9) {
                            ageMills += TimelineEntry(
                                lastStartMills = getSpecificTimeByOffset(0, -min(lastDifference, 10), birthMills),
                                lastHighlightStartMills = it.timeMicros,
                                isSelectedLat = dateBrush && monthDiff < 0,
                                lastLocalInfo = it.mediaHash
                            )
                        }
                        // Pre-birth highlights return here, so they never reset timeBlankShown.
                        return@forEachIndexed
                    }
                    // 出生之后
                    (1 until previousDiff - diff).forEach { diff1 ->
                        val year = (previousDiff - diff1) / 12
                        val month = (previousDiff - diff1) % 12
                        val beingSpecificTime = getSpecificTimeByOffset(
                            year, month, birthMills
                        )
                        ageMills += TimelineEntry(
                            lastStartMills = beingSpecificTime,
                            lastHighlightStartMills = 0L,
                            lastLocalInfo = ""
                        )
                    }
                    val beingSpecificTime = getSpecificTimeByOffset(
                        lastDifference / 12,
                        lastDifference % 12,
                        birthMills
                    )
                    ageMills += TimelineEntry(
                        lastStartMills = beingSpecificTime,
                        lastHighlightStartMills = it.timeMicros,
                        lastLocalInfo = it.mediaHash,
                        isSelectedLat = dateBrush && monthDiff >= 0
                    )
                    if (lastDifference == 0) {
                        timeBlankShown = true
                        return@forEachIndexed
                    }
                }
                // Any other after-birth highlight leaves the months down to birth still open.
                timeBlankShown = false
            }

            // 最后一个事件在出生之后且尚未补齐时，补齐到出生月
            filterHighlights.lastOrNull()?.let {
                val eventMills = it.timeMicros / 1000
                if (eventMills > birthMills && !timeBlankShown) {
                    // Same fill as the pre-birth case: ageMonth 3 gives offsets 2 and 1, then the
                    // birth month.
                    val ageMonth = DateFormatter.monthsBetween(eventMills, (birthMills / 1000) * 1000)
                    (1 until ageMonth).forEach { diff ->
                        val diff1 = ageMonth - diff
                        val year = diff1 / 12
                        val month = diff1 % 12
                        val beingSpecificTime = getSpecificTimeByOffset(
                            year, month, birthMills
                        )
                        ageMills += TimelineEntry(
                            lastStartMills = beingSpecificTime,
                            lastHighlightStartMills = 0L,
                            lastLocalInfo = ""
                        )
                    }
                    ageMills += TimelineEntry(
                        lastStartMills = getSpecificTimeByOffset(0, 0, birthMills),
                        lastHighlightStartMills = 0L,
                        lastLocalInfo = ""
                    )
                }
            }
        }

        // 农历生日：从最近的媒体时间往前逐日查找与出生农历月日相同的日期
        val montageData: List<TimelineEntry> = if (!events.isNullOrEmpty() && child != null) {
            val startTimestamp = child.birthMills
            val endTimestamp = System.currentTimeMillis()
            // The walk starts from the first media item whose local time is not after now; with no
            // such item it starts at 0 and no lunar rows are made.
            var fromRemoteTimestamp = QuickLocateActivity.mediaList?.firstOrNull {
                it.localTimeMillis <= endTimestamp
            }?.localTimeMillis ?: 0L
            // The birth's lunar month and day are the target that every visited date is compared
            // with.
            dateFields.timeInMillis = startTimestamp
            val month = dateFields.getLunarMonth()
            val day = dateFields.getLunarDay()
            val ageByMills = mutableListOf<TimelineEntry>()
            // Month sections from the activity are matched in order: index moves on only when a
            // section lies within one day of a matching date.
            val lastTimelineEntries = activity.currentMonthSections?.toList() ?: listOf()
            var index = 0
            val oneDayTime = 1000 * 60 * 60 * 24L
            val oneMonthTime = 1000 * 60 * 60 * 24L * 28

            // Dates within 31 days after birth are not visited, so the birth day itself never
            // becomes a lunar row.
            while (fromRemoteTimestamp > startTimestamp + oneDayTime * 31) {
                dateFields.timeInMillis = fromRemoteTimestamp
                if (dateFields.getLunarMonth() == month && dateFields.getLunarDay() == day) {
                    // A matching section supplies its own time, highlight and hash; otherwise the
                    // row is a filler at the visited date.
                    if (index < lastTimelineEntries.count() && abs(lastTimelineEntries[index].timeMillis - fromRemoteTimestamp) < oneDayTime) {
                        val x = lastTimelineEntries[index]
                        val isSelectedLat =
                            mode == AgeLocateMode.LUNAR_BIRTH && x.timeMillis == activity.currentMediaSeconds
                        ageByMills += TimelineEntry(
                            lastStartMills = x.timeMillis,
                            lastHighlightStartMills = x.timeMicros,
                            lastLocalInfo = x.mediaHash,
                            isSelectedLat = isSelectedLat,
                            lastAgeMode = AgeLocateMode.LUNAR_BIRTH
                        )
                        index++
                    } else {
                        ageByMills += TimelineEntry(
                            lastStartMills = fromRemoteTimestamp,
                            lastHighlightStartMills = 0L,
                            lastLocalInfo = "",
                            lastAgeMode = AgeLocateMode.LUNAR_BIRTH,
                        )
                    }
                }
                fromRemoteTimestamp -= oneDayTime
                // dateFields still holds the date just visited. Whenever its lunar day equals the
                // birth's, 28 more days are skipped, 29 in all. A lunar month lasts 29 or 30 days,
                // so the walk lands on the previous month's same day or one day after it and does
                // not step over it.
                if (dateFields.getLunarDay() == day) {
                    fromRemoteTimestamp -= oneMonthTime
                }
            }
            ageByMills
        } else {
            listOf()
        }

        val currentMills = mutableListOf<TimelineEntry>()
        child?.run {
            // Milestone markers from the activity; when one is missing, a filler row is placed 30
            // or 100 days after birth instead.
            val oneMonthEvent = activity.oneMonthMarker
            val hundredDayEvent = activity.hundredDayMarker
            // Milestones are kept only at or before the first age row's highlight time, converted
            // from micros to millis. With no age rows, Long.MIN_VALUE keeps both milestones out.
            val lastHighlightMills = ageMills.firstOrNull()?.let { it.lastHighlightStartMills / 1000L } ?: Long.MIN_VALUE
            val oneMonthMills = 1000L * 60 * 60 * 24 * 30
            val hundredDayMills = 1000L * 60 * 60 * 24 * 100
            val oneMonth = if (oneMonthEvent == null) {
                TimelineEntry(
                    lastStartMills = birthMills + oneMonthMills,
                    lastHighlightStartMills = 0L,
                    lastLocalInfo = "",
                    lastAgeMode = AgeLocateMode.THIRTIETH_DAY
                )
            } else {
                TimelineEntry(
                    lastStartMills = oneMonthEvent.timeMillis,
                    lastHighlightStartMills = oneMonthEvent.timeMicros,
                    lastLocalInfo = oneMonthEvent.mediaHash,
                    isSelectedLat = mode == AgeLocateMode.THIRTIETH_DAY,
                    lastAgeMode = AgeLocateMode.THIRTIETH_DAY
                )
            }
            val hundredDay = if (hundredDayEvent == null) {
                TimelineEntry(
                    lastStartMills = birthMills + hundredDayMills,
                    lastHighlightStartMills = 0L,
                    lastLocalInfo = "",
                    lastAgeMode = AgeLocateMode.HUNDREDTH_DAY
                )
            } else {
                TimelineEntry(
                    lastStartMills = hundredDayEvent.timeMillis,
                    lastHighlightStartMills = hundredDayEvent.timeMicros,
                    lastLocalInfo = hundredDayEvent.mediaHash,
                    isSelectedLat = mode == AgeLocateMode.HUNDREDTH_DAY,
                    lastAgeMode = AgeLocateMode.HUNDREDTH_DAY
                )
            }
            // Lunar rows, month rows and milestone rows are merged and then sorted newest first,
            // so each group's own order matters only for ties.
            currentMills += montageData
            currentMills += ageMills
            if (hundredDay.lastStartMills <= lastHighlightMills) {
                currentMills += hundredDay
            }
            if (oneMonth.lastStartMills <= lastHighlightMills) {
                currentMills += oneMonth
            }
            currentMills.sortByDescending { it.lastStartMills }
            // If several rows are selected, the last one after sorting wins.
            currentMills.forEachIndexed { index, it ->
                if (it.isSelectedLat) selectedIndex = index
            }
            // The blank row is appended after sorting, so it always stays last; the age items
            // below treat count - 1 as its index.
            currentMills += TimelineEntry(
                lastStartMills = -1,
                lastHighlightStartMills = 0L,
                lastLocalInfo = "",
                lastAgeMode = AgeLocateMode.BLANK_BLACK
            )
        }

        // Age items for the year list; the fifth argument of each is an index into currentMills.
        val yearTimes = mutableListOf<AgeYearItem>()
        child?.run {
            val nowText = resources.getString(R.string.dialog_quick_locate_today)
            yearTimes += AgeYearItem(nowText, false, 0, true, 0)
            if (showLunar || showPreBirth) {
                // A fourth slot is reserved for a before-birth item when pre-birth media is shown
                // and the last real row, just before the blank one, predates birth.
                val initIndex =
                    if (showPreBirth && currentMills[currentMills.count() - 2].lastStartMills < birthMills) 4 else 3

                // With lunar rows the ages start from the newest row's age: a newest row 5 years
                // after birth and initIndex 3 give startAge 5 and monthCount 8.
                val (monthCount, startAge) = if (showLunar) {
                    (DateFormatter.yearsBetween(currentMills[0].lastStartMills, birthMills) + initIndex) to
                            DateFormatter.yearsBetween(currentMills[0].lastStartMills, birthMills)
                } else {
                    initIndex to 0
                }
                var currentMonth = startAge
                var linkedIndex = 0
                var isBoldEventAge = false
                // Rows are walked newest first, stopping at the blank row or the first row before
                // birth. Each time a row's age differs from currentMonth, an item for currentMonth
                // is emitted with that row's index, and currentMonth drops by one.
                while (linkedIndex < currentMills.count() - 1) {
                    if (currentMills[linkedIndex].lastStartMills < birthMills) break
                    if (DateFormatter.yearsBetween(currentMills[linkedIndex].lastStartMills, birthMills) != currentMonth) {
                        // The third value counts up as ages fall: with monthCount 8 and initIndex
                        // 3, age 5 gets 1 and age 4 gets 2.
                        yearTimes += AgeYearItem(
                            "$currentMonth" + "岁",
                            monthDiff == currentMonth,
                            monthCount - currentMonth - (initIndex - 1),
                            isBoldEventAge,
                            linkedIndex
                        )
                        currentMonth--
                        isBoldEventAge = false
                    }
                    // The bold flag is collected from the rows of the age still being counted and
                    // goes with the next item emitted.
                    if (currentMills[linkedIndex].isHighlighted) isBoldEventAge = true
                    linkedIndex++
                }
                // The born item takes whatever age remains and points at the row where the walk
                // stopped.
                yearTimes += AgeYearItem(
                    resources.getString(R.string.dialog_quick_locate_born),
                    monthDiff == 0,
                    monthCount - currentMonth - (initIndex - 1),
                    isBoldEventAge,
                    linkedIndex
                )
                if (initIndex == 4) {
                    // Walks back from the last real row over the rows before birth.
                    for (i in currentMills.count() - 2 downTo 0) {
                        if (currentMills[i].lastStartMills >= birthMills) break
                        if (currentMills[i].isHighlighted) isBoldEventAge = true
                    }
                    // The before-birth item points at the blank row's index.
                    yearTimes += AgeYearItem(
                        resources.getString(R.string.dialog_quick_locate_before_born),
                        monthDiff == -1,
                        monthCount - 2,
                        isBoldEventAge,
                        currentMills.count() - 1
                    )
                }
                // A trailing item with empty text closes the list.
                yearTimes += AgeYearItem("", false, monthCount - 1, false, currentMills.count() - 1)
            } else {
                // Without lunar or pre-birth media, only the born item and the trailing empty item
                // follow today.
                yearTimes += AgeYearItem(resources.getString(R.string.dialog_quick_locate_born), true, 1, false, 0)
                yearTimes += AgeYearItem("", false, 2, false, 0)
            }
        }

        val ageYearId = R.id.ageYear
        val yearListView = findCachedView(ageYearId) as RecyclerView
        // The year list only watches for the close swipe; returning false otherwise leaves its own
        // scrolling intact.
        yearListView.setOnTouchListener { _, event -> swipeToClose(event) }
        yearListView.layoutManager = LinearLayoutManager(yearListView.context)
        // Adapters are created only when a list has none, so rebuilding the data here does not
        // replace an attached adapter.
        if (yearListView.adapter == null) {
            AgeYearAdapter(activity, yearListView.context, yearTimes).apply {
                yearListView.adapter = this
                listener = QuickLocateItemListener(yearListView, this@AgeQuickLocateFragment, yearTimes)
            }
        }

        val ageMonthId = R.id.ageMonth
        val monthListView = findCachedView(ageMonthId) as RecyclerView
        monthListView.setOnTouchListener(
            QuickLocateTouchListener2(
                this, monthListView, currentMills, yearTimes
            )
        )
        monthListView.layoutManager = LinearLayoutManager(monthListView.context)
        if (monthListView.adapter == null) {
            monthListView.adapter = QuickLocateAdapter(activity, monthListView.context, currentMills, 0)
        }

        val manager1 = (findCachedView(ageYearId) as RecyclerView).layoutManager as LinearLayoutManager
        val manager2 = (findCachedView(ageMonthId) as RecyclerView).layoutManager as LinearLayoutManager
        // Puts the current age near the top: with 10 age items and monthDiff 2 the list starts at
        // position 3.
        manager1.scrollToPositionWithOffset(yearTimes.count() - 2 - monthDiff - 3, 0)
        // The month list starts at the selected row, or at row 0 when none is selected.
        manager2.scrollToPositionWithOffset(selectedIndex, 0)
    }

    /** A swipe to the right, over twice as wide as tall, closes the panel. */
    private fun swipeToClose(event: MotionEvent): Boolean {
        // Only down and up events are read; moves in between are ignored.
        if (event.action == MotionEvent.ACTION_DOWN) {
            startX = event.rawX
            startY = event.rawY
        }
        if (event.action == MotionEvent.ACTION_UP) {
            lastX = event.rawX
            lastY = event.rawY
            val xDiff = lastX - startX
            // The distances are in raw pixels: 150 to the right with 60 down passes, since 150 >
            // 100 and 150 > 120.
            if (xDiff > 100 && abs(xDiff) > 2 * abs(lastY - startY)) {
                (activity as QuickLocateActivity).finishWithResult()
                // The up event is consumed only when the panel closes.
                return true
            }
        }
        return false
    }

    /**
     * Clears the same cache as onDestroyView.
     */
    override fun clearViewCache() {
        viewCache33.clear()
    }
}
