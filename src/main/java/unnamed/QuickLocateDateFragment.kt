/*
 * Builds a quick-locate date picker as three linked lists of years, months and days, using the
 * timeline events the host activity holds. onViewCreated keeps only the events at or after the
 * child's birth and works out the date to preselect and the child's milestone dates. It then walks
 * the events newest first, grouping them into months and years, while buildDayItems expands each
 * month into day rows and tags each row with a DateLocateMode. onViewCreated writes the range and
 * milestone fields before building the tree, and buildDayItems reads them, so that order must
 * hold. The finished yearItems tree feeds the three RecyclerViews, which then scroll to the
 * selected year, month and day.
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
import com.netease.boo.model.Child
import com.netease.boo.model.TargetKind
import com.netease.boo.ui.quickLocate.DateLocateMode
import com.netease.boo.ui.quickLocate.QuickLocateActivity
import com.netease.qin.R
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlin.math.abs

class QuickLocateDateFragment : BaseFragment() {
    /**
     * Read once when the fragment is created; null turns off the birth filter and the milestone
     * checks and leaves the album type null.
     */
    val child: Child? = ChildrenRepository.getCurrentChild()
    /**
     * Treated as newest first: index 0 sets currentYear and the last element sets firstYear. Null
     * until onViewCreated runs.
     */
    var events: List<TimelineEvent>? = null
    /**
     * Row 0 is the "today" header and the last row is a blank filler; the real years lie between
     * them, newest first.
     */
    var yearItems: List<YearItem> = ArrayList()
    /**
     * Shared scratch calendar. onViewCreated switches its zone to UTC and reuses it for each
     * conversion, so each timeInMillis assignment must come before the fields read from it.
     */
    val calendar: Calendar = Calendar.getInstance()

    /**
     * Date to preselect, with a 1-based month; stays 0 when no media time is known.
     */
    var selectedYear = 0
    var selectedMonth = 0
    var selectedDay = 0

    /**
     * firstMonth and currentMonth keep Calendar's 0-based month, so buildDayItems, which gets
     * 1-based months, compares against them plus one.
     */
    var firstYear = 0		// DATE: eventList.last
    var firstMonth = 0
    var currentYear = 0		// DATE: eventList.first
    var currentMonth = 0
    /**
     * Position of the selected year in yearItems; starts at 1 to skip the header row.
     */
    var yearIndex = 1
    /**
     * Position of the selected month in the chosen year's month list.
     */
    var monthIndex = 0
    /**
     * Birthday month (1-based) and day, matched in buildDayItems in every year.
     */
    var birthMonth = 0
    var birthDay = 0
    /**
     * Dates 29 and 99 days after birth, each with a 1-based month, filled in by onViewCreated.
     */
    var thirtiethDayYear = 0
    var thirtiethDayMonth = 0
    var thirtiethDayDay = 0
    var hundredthDayYear = 0
    var hundredthDayMonth = 0
    var hundredthDayDay = 0

    /**
     * Expands one month into day rows running from its latest day down to its earliest, with at
     * most one event per day. A single pointer walks events alongside the days, so events must be
     * this month's entries in descending day order. Example: a month that is both the newest and
     * the oldest, with events on 20, 12, 12 and 3, gives days 20 down to 3, which is 18 rows, then
     * the sentinel. Only day, eventId and text are read from events; each row's mode is worked out
     * again here. An empty events list returns an empty list with no sentinel.
     */
    fun buildDayItems(year: Int, month: Int, events: List<DayEntry>): List<DayEntry> {
        val items = ArrayList<DayEntry>()
        val eventCount = events.size
        var eventIndex = 0
        val child = child
        var endDay: Int
        var startDay: Int
        val albumType = child?.albumType
        if (0 == eventCount) {
            return items
        }
        // For the newest month, the list starts at its newest event's day instead of the month's
        // last day.
        if (year == currentYear && month == currentMonth + 1) {
            startDay = events[eventIndex].day
            // If the newest month is also the oldest, the range stops at the oldest event;
            // otherwise it runs down to day 1.
            endDay = if (currentMonth == firstMonth && currentYear == firstYear) {
                events[eventCount - 1].day
            } else {
                1
            }
        } else if (year == firstYear && month == firstMonth + 1) {
            // The oldest month runs from its last calendar day down to the oldest event's day,
            // e.g. 31 down to 18 for a January whose earliest event falls on the 18th.
            startDay = getDaysInMonth(year, month)
            endDay = events[eventCount - 1].day
        } else {
            // Months between the newest and the oldest show every day.
            startDay = getDaysInMonth(year, month)
            endDay = 1
        }
        // If the trimmed range is inverted, no day rows are made and only the sentinel is
        // returned.
        if (endDay <= startDay) {
            for (day in startDay downTo endDay) {
                val isAfterBirthMonth = isMonthAfterBirth(year, month, day)
                val isThirtieth = isThirtiethDay(year, month, day)
                val isHundredth = isHundredthDay(year, month, day)
                // Each day takes at most one event. Further events on the same day are passed over
                // so that later events in the month still match their days.
                if (eventIndex < eventCount && day == events[eventIndex].day) {
                    val eventId = events[eventIndex].eventId
                    val text = events[eventIndex].text
                    // The birthday, matched on month and day in any year and for any album type,
                    // comes first. Then, for albums other than CLASS, come the lunar birthday, the
                    // 29-day date and the 99-day date; anything else is a plain day.
                    val mode: DateLocateMode = if (month == birthMonth && day == birthDay) {
                        DateLocateMode.DATE_BIRTH
                    } else if (albumType != TargetKind.CLASS) {
                        if (isAfterBirthMonth) {
                            DateLocateMode.LUNAR_BIRTH
                        } else if (isThirtieth) {
                            DateLocateMode.THIRTIETH_DAY
                        } else if (isHundredth) {
                            DateLocateMode.HUNDREDTH_DAY
                        } else {
                            DateLocateMode.DATE_DAY
                        }
                    } else {
                        DateLocateMode.DATE_DAY
                    }
                    val dayItem = DayEntry(day, eventId = eventId, text = text, mode = mode)
                    items.add(dayItem)
                    ++eventIndex
                    while (eventIndex < eventCount && events[eventIndex].day == day) {
                        ++eventIndex
                    }
                    continue
                }
                // Days without an event follow the same mode rules but get event id 0 and empty
                // text.
                val mode: DateLocateMode = if (month == birthMonth && day == birthDay) {
                    DateLocateMode.DATE_BIRTH
                } else if (albumType != TargetKind.CLASS) {
                    if (isAfterBirthMonth) {
                        DateLocateMode.LUNAR_BIRTH
                    } else if (isThirtieth) {
                        DateLocateMode.THIRTIETH_DAY
                    } else if (isHundredth) {
                        DateLocateMode.HUNDREDTH_DAY
                    } else {
                        DateLocateMode.DATE_DAY
                    }
                } else {
                    DateLocateMode.DATE_DAY
                }
                val dayItem = DayEntry(day, eventId = 0L, text = "", mode = mode)
                items.add(dayItem)
            }
        }
        // A BLANK_BLACK row with day -1 closes every month list that had events.
        val dayItem = DayEntry(-1, eventId = 0L, text = "", mode = DateLocateMode.BLANK_BLACK)
        items.add(dayItem)
        return items
    }

    /**
     * month is 1-based. Setting day 1 and rolling the day back by one wraps to the last day of
     * that same month without changing the month or year, e.g. year 2024, month 2 gives 29.
     */
    fun getDaysInMonth(year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DATE, 1)
        calendar.roll(Calendar.DAY_OF_MONTH, -1)
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Exact match against the stored 29-day date; while those fields are still 0 no real date
     * matches.
     */
    fun isThirtiethDay(year: Int, month: Int, day: Int): Boolean {
        return year == thirtiethDayYear && month == thirtiethDayMonth && day == thirtiethDayDay
    }

    /**
     * Exact match against the stored 99-day date, in the same way.
     */
    fun isHundredthDay(year: Int, month: Int, day: Int): Boolean {
        return year == hundredthDayYear && month == hundredthDayMonth && day == hundredthDayDay
    }

    // True when the date falls on the child's lunar birthday and lies more than 31 days after birth.
    fun isMonthAfterBirth(year: Int, month: Int, day: Int): Boolean {
        val child = child
        if (child != null) {
            val birth = child.birthMills
            // Both dates are converted in UTC. The same object is reused, so the birth's lunar
            // month and day are read before set() moves it.
            val lunarBirth = LunarCalendar.getInstanceForZone(TimeZone.getTimeZone("UTC"))
            lunarBirth.timeInMillis = birth
            val birthMonth = lunarBirth.getLunarMonth()
            val birthDay = lunarBirth.getLunarDay()
            // Callers pass a 1-based month, which is reduced by one here; the time of day is set
            // to midnight.
            lunarBirth.set(year, month - 1, day, 0, 0, 0)
            val curMonth = lunarBirth.getLunarMonth()
            val curDay = lunarBirth.getLunarDay()
            // diff is the time in milliseconds from birth to that midnight; 2678400000 is 31 ×
            // 86,400,000.
            val diff = lunarBirth.timeInMillis - birth
            if (birthMonth == curMonth && birthDay == curDay && diff > 2678400000L) {
                return true
            }
        }
        return false
    }

    /**
     * On press, touchDownX and touchLastX receive the raw x and y. On release, touchDownY and
     * touchLastY receive the raw x and y, so f is the horizontal travel and the second difference
     * is the vertical travel. Example: a press at (100, 500) and a release at (250, 540) give f =
     * 150 > 100 and 150 > 2 × 40, so the activity finishes with a result and the event is
     * consumed. Every other event returns false, which leaves scrolling and clicks to the list.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun installTouchBlocker(view: View) {
        // A drag to the right, over twice as wide as tall, closes the panel.
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchDownX = event.rawX
                touchLastX = event.rawY
            }
            if (event.action == MotionEvent.ACTION_UP) {
                touchDownY = event.rawX
                touchLastY = event.rawY
                val f = touchDownY - touchDownX
                if (f > 100 && abs(f) > abs(touchLastY - touchLastX) * 2) {
                    (activity as QuickLocateActivity).finishWithResult()
                    // The cast above throws if the host is not a QuickLocateActivity.
                    return@setOnTouchListener true
                }
            }
            false
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.frame_quick_locate_date, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The steps run in a fixed order: filter the events, choose the selected date, compute the
     * milestone dates, build yearItems, attach the adapters, then scroll. Each step reads fields
     * set by an earlier one.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sections = (activity as QuickLocateActivity).sections
        // A null sections list is treated as empty.
        val allEvents: List<TimelineEvent> = sections?.toList() ?: emptyList()
        if (child != null) {
            // Events before the child's birth are dropped.
            events = allEvents.filter {
                it.timeMillis >= child.birthMills
            }
        } else {
            events = (activity as QuickLocateActivity).sections?.toList() ?: emptyList()
        }
        var mediaSeconds = (activity as QuickLocateActivity).currentMediaSeconds
        val eventList = events
        // Media earlier than birth falls outside the filtered list, so the selection moves to the
        // last, oldest, remaining event.
        if (child != null && mediaSeconds < child.birthMills && eventList != null && eventList.isNotEmpty()) {
            mediaSeconds = eventList[eventList.size - 1].timeMillis
        }
        // A zero time leaves the selection at 0, which then matches no year row.
        if (mediaSeconds != 0L) {
            calendar.timeInMillis = mediaSeconds
            // The selected fields are read in UTC, the zone also used for event dates below.
            calendar.timeZone = SimpleTimeZone(0, "UTC")
            selectedYear = calendar.get(Calendar.YEAR)
            selectedMonth = calendar.get(Calendar.MONTH) + 1
            selectedDay = calendar.get(Calendar.DAY_OF_MONTH)

        }
        if (child != null) {
            calendar.timeInMillis = child.birthMills
            // The birthday is stored with a 1-based month to match buildDayItems.
            birthDay = calendar.get(Calendar.DAY_OF_MONTH)
            birthMonth = calendar.get(Calendar.MONTH) + 1
            // 29 days after birth
            calendar.timeInMillis = child.birthMills + 2505600000L
            thirtiethDayYear = calendar.get(Calendar.YEAR)
            thirtiethDayMonth = calendar.get(Calendar.MONTH) + 1
            thirtiethDayDay = calendar.get(Calendar.DAY_OF_MONTH)
            // 99 days after birth
            calendar.timeInMillis = child.birthMills + 8553600000L
            hundredthDayYear = calendar.get(Calendar.YEAR)
            hundredthDayMonth = calendar.get(Calendar.MONTH) + 1
            hundredthDayDay = calendar.get(Calendar.DAY_OF_MONTH)
        }
        val yearItems = ArrayList<YearItem>()
        if (eventList != null && eventList.isNotEmpty()) {
            val eventCount = eventList.size
            // The year tree is built whenever events exist. Without a child the album type is
            // null.
            run {
                val albumType = child?.albumType
                calendar.timeZone = TimeZone.getTimeZone("UTC")
                if (eventList.size == 1) {
                    calendar.timeInMillis = eventList[0].timeMillis
                } else {
                    calendar.timeInMillis = eventList[eventList.size - 1].timeMillis
                }
                firstYear = calendar.get(Calendar.YEAR)
                firstMonth = calendar.get(Calendar.MONTH)
                calendar.get(Calendar.DAY_OF_MONTH)
                calendar.timeInMillis = eventList[0].timeMillis
                currentYear = calendar.get(Calendar.YEAR)
                currentMonth = calendar.get(Calendar.MONTH)
                calendar.get(Calendar.DAY_OF_MONTH)
                var curMonth = currentMonth
                // The header row at index 0 carries year -1; this is why the year search starts at
                // 1.
                yearItems.add(
                    YearItem(
                        getString(R.string.dialog_quick_locate_today),
                        true,
                        year = -1,
                        months = ArrayList()
                    )
                )
                // Collects the entries for curMonth of curYear until an event from another month
                // flushes them through buildDayItems.
                val dayItems = ArrayList<DayEntry>()
                var curYear = currentYear
                // eventIdx moves on only when an event is added to dayItems. An event from an
                // earlier year is left for the next pass of the outer loop.
                var eventIdx = 0
                if (firstYear <= curYear) {
                    // Each pass emits one YearItem, going from currentYear down to firstYear.
                    // Years with no events still appear, with twelve empty months.
                    while (true) {
                        val monthItems = ArrayList<DayItem>()
                        // Becomes true once any month of this year is flushed with entries.
                        var hasSelected = false
                        while (eventIdx < eventCount) {
                            val event = eventList[eventIdx]
                            calendar.timeInMillis = event.timeMillis
                            val eventYear = calendar.get(Calendar.YEAR)
                            val eventMonth = calendar.get(Calendar.MONTH)
                            if (curYear == eventYear) {
                                if (eventMonth != curMonth) {
                                    // An adjacent earlier month flushes curMonth and steps back
                                    // one; the check below then finds curMonth equal to eventMonth
                                    // and adds nothing more.
                                    if (curMonth - eventMonth == 1) {
                                        if (dayItems.size > 0) {
                                            hasSelected = true
                                        }
                                        val month = curMonth + 1
                                        val hasNotEmpty = dayItems.size > 0
                                        monthItems.add(DayItem(
                                            month, hasNotEmpty,
                                            days = buildDayItems(curYear, month, dayItems)
                                        ))
                                        curMonth--
                                    }
                                    // A gap of several months flushes curMonth and then adds each
                                    // skipped month with no days. Example: curMonth 5 (June) and
                                    // eventMonth 2 (March) flush June, add empty May and April,
                                    // and leave curMonth at 2.
                                    if (curMonth != eventMonth) {
                                        if (dayItems.size > 0) {
                                            hasSelected = true
                                        }
                                        val month = curMonth + 1
                                        val hasNotEmpty = dayItems.size > 0
                                        monthItems.add(DayItem(
                                            month, hasNotEmpty,
                                            days = buildDayItems(curYear, month, dayItems)
                                        ))
                                        curMonth--
                                        while (curMonth > eventMonth) {
                                            val emptyMonth = curMonth + 1
                                            // Empty months get an empty list from buildDayItems,
                                            // with no sentinel row.
                                            monthItems.add(DayItem(emptyMonth, false, days = buildDayItems(curYear, emptyMonth, ArrayList())))
                                            curMonth--
                                        }
                                    }
                                    eventIdx++
                                    dayItems.clear()
                                    val afterBirthMonth =
                                        isMonthAfterBirth(eventYear, eventMonth, calendar.get(Calendar.DAY_OF_MONTH))
                                    val thirtiethDay =
                                        isThirtiethDay(eventYear, eventMonth, calendar.get(Calendar.DAY_OF_MONTH))
                                    val hundredthDay =
                                        isHundredthDay(eventYear, eventMonth, calendar.get(Calendar.DAY_OF_MONTH))
                                    val eventDay = calendar[Calendar.DAY_OF_MONTH]
                                    // The event's microsecond timestamp becomes the row's event
                                    // id, and its media hash becomes the row's text.
                                    val eventId = event.timeMicros
                                    val text = event.mediaHash
                                    val mode =
                                        if (albumType != TargetKind.CLASS) {
                                            if (afterBirthMonth) DateLocateMode.LUNAR_BIRTH else if (thirtiethDay) DateLocateMode.THIRTIETH_DAY else if (hundredthDay) DateLocateMode.HUNDREDTH_DAY else DateLocateMode.DATE_DAY
                                        } else {
                                            DateLocateMode.DATE_DAY
                                        }
                                    dayItems.add(DayEntry(eventDay, eventId = eventId, text = text, mode = mode))
                                } else {
                                    // Same month as curMonth: the entry is added and the next
                                    // event is taken.
                                    val afterBirthMonth =
                                        isMonthAfterBirth(eventYear, eventMonth, calendar.get(Calendar.DAY_OF_MONTH))
                                    val thirtiethDay =
                                        isThirtiethDay(eventYear, eventMonth, calendar.get(Calendar.DAY_OF_MONTH))
                                    val hundredthDay =
                                        isHundredthDay(eventYear, eventMonth, calendar.get(Calendar.DAY_OF_MONTH))
                                    val eventDay = calendar[Calendar.DAY_OF_MONTH]
                                    val eventId = event.timeMicros
                                    val text = event.mediaHash
                                    val mode = if (albumType != TargetKind.CLASS) {
                                        if (afterBirthMonth) DateLocateMode.LUNAR_BIRTH else if (thirtiethDay) DateLocateMode.THIRTIETH_DAY else if (hundredthDay) DateLocateMode.HUNDREDTH_DAY else DateLocateMode.DATE_DAY
                                    } else {
                                        DateLocateMode.DATE_DAY
                                    }
                                    dayItems.add(DayEntry(eventDay, eventId = eventId, text = text, mode = mode))
                                    ++eventIdx
                                }
                                continue
                            }
                            // The event belongs to an earlier year: close the remaining months of this year
                            if (dayItems.size > 0) {
                                hasSelected = true
                            }
                            val month = curMonth + 1
                            val hasNotEmpty = dayItems.size > 0
                            monthItems.add(DayItem(
                                month, hasNotEmpty,
                                days = buildDayItems(curYear, month, dayItems)
                            ))
                            curMonth--
                            if (curMonth != -1) {
                                // Adds each remaining month down to January, with no days.
                                while (curMonth > -1) {
                                    val emptyMonth = curMonth + 1
                                    monthItems.add(DayItem(emptyMonth, false, days = buildDayItems(curYear, emptyMonth, ArrayList())))
                                    curMonth--
                                }
                            }
                            // A DayItem with month 0 and no days closes the year's month list.
                            monthItems.add(DayItem(0, false, days = ArrayList()))
                            dayItems.clear()
                            // The next, earlier year starts from December; curYear itself is
                            // decremented after the YearItem is added.
                            curMonth = Calendar.DECEMBER
                            break
                        }
                        // When the events run out in the oldest year, the last month is flushed
                        // and the year is closed. Months before the oldest event's month are not
                        // listed.
                        if (curYear == firstYear) {
                            if (dayItems.size > 0) {
                                hasSelected = true
                            }
                            val month = curMonth + 1
                            val hasNotEmpty = dayItems.size > 0
                            monthItems.add(DayItem(
                                month, hasNotEmpty,
                                days = buildDayItems(curYear, month, dayItems)
                            ))
                            monthItems.add(DayItem(0, false, days = ArrayList()))
                        }
                        // year holds the number compared with selectedYear; the label is its text
                        // form.
                        yearItems.add(YearItem(curYear.toString(), hasSelected, year = curYear, months = monthItems))
                        if (curYear == firstYear) {
                            break
                        }
                        --curYear
                    }
                }
                // Blank filler row after the oldest year.
                yearItems.add(YearItem("", false, year = -1, months = ArrayList()))
            }
        } else {
            // Without events the picker shows only the birth date: one year, one month and one
            // DATE_BIRTH day. It is read in the device's zone, and without a child the time used
            // is 0.
            val days = ArrayList<DayItem>()
            val items = ArrayList<DayEntry>()
            val c = Calendar.getInstance()
            c.timeInMillis = child?.birthMills ?: 0L
            selectedYear = c.get(Calendar.YEAR)
            selectedMonth = c.get(Calendar.MONTH) + 1
            selectedDay = c.get(Calendar.DAY_OF_MONTH)
            items.add(
                DayEntry(
                    selectedDay, eventId = 0L, text = "",
                    mode = DateLocateMode.DATE_BIRTH
                )
            )
            items.add(
                DayEntry(
                    -1, eventId = 0L, text = "",
                    mode = DateLocateMode.BLANK_BLACK
                )
            )
            days.add(DayItem(selectedMonth, false, days = items))
            days.add(DayItem(0, false, days = ArrayList()))
            yearItems.add(
                YearItem(
                    getString(R.string.dialog_quick_locate_today),
                    true, year = -1, months = ArrayList()
                )
            )
            yearItems.add(
                YearItem(
                    selectedYear.toString(), true,
                    true, selectedYear, days
                )
            )
        }
        // Publishes the tree; the adapters below receive the same list objects.
        this.yearItems = yearItems
        // Each of the three lists gets the swipe-to-close listener.
        installTouchBlocker(requireView().findViewById<RecyclerView>(R.id.dateYear))
        installTouchBlocker(requireView().findViewById<RecyclerView>(R.id.dateMonth))
        installTouchBlocker(requireView().findViewById<RecyclerView>(R.id.dateDay))
        val yearRv = requireView().findViewById<RecyclerView>(R.id.dateYear)
        yearRv.layoutManager = LinearLayoutManager(yearRv.context)
        if (null == yearRv.adapter) {
            // The search starts at 1 to skip the header, and the last matching row wins. yearIndex
            // stays 1 when no row matches, e.g. when selectedYear is 0.
            for (count in 1 until yearItems.size) {
                if (yearItems[count].year == selectedYear) {
                    yearIndex = count
                    yearItems[count].selected = true
                }
            }
            yearRv.adapter = YearAdapter(requireActivity(),
                yearRv.context, yearItems).apply {
                    itemClickListener = QuickLocateItemClickListener(yearRv.context, this@QuickLocateDateFragment)
                }
        }
        val monthRv = requireView().findViewById<RecyclerView>(R.id.dateMonth)
        monthRv.layoutManager = LinearLayoutManager(monthRv.context)
        if (monthRv.adapter == null) {
            val monthItems = yearItems[yearIndex].months
            // Months are listed newest first without gaps, so the index is the distance from the
            // first listed month. Example: a year starting at month 6 with selectedMonth 4 gives
            // index 2.
            monthIndex = monthItems[0].month - selectedMonth
            if (events != null && events!!.isNotEmpty()) {
                monthItems[monthIndex].selected = true
            }
            monthRv.adapter = RecyclerClickEvents(requireActivity(),
                monthRv.context, monthItems).apply { itemClickListener = DayClickListener2(monthRv.context, this@QuickLocateDateFragment, monthItems) }
        }
        val dayRv = requireView().findViewById<RecyclerView>(R.id.dateDay)
        dayRv.layoutManager = LinearLayoutManager(dayRv.context)
        if (dayRv.adapter == null) {
            val dayItems = yearItems[yearIndex].months[monthIndex].days
            if (events != null && events!!.isNotEmpty()) {
                // Days are also listed newest first without gaps, so the index is the first day
                // minus the selected day, e.g. first day 20 and selectedDay 12 give 8.
                dayItems[dayItems[0].day - selectedDay].selected = true
            }
            dayRv.adapter = QuickLocateAdapter(
                activity,
                dayRv.context, dayItems, 1
            )
        }
        val selectedYearRv = requireView().findViewById<RecyclerView>(R.id.dateYear)
        val yearRvLayoutMgr = selectedYearRv.layoutManager as LinearLayoutManager
        val selectedMonthRv = requireView().findViewById<RecyclerView>(R.id.dateMonth)
        val monthRvLayoutMgr = selectedMonthRv.layoutManager as LinearLayoutManager
        val selectedDayRv = requireView().findViewById<RecyclerView>(R.id.dateDay)
        val dayRvLayoutMgr = selectedDayRv.layoutManager as LinearLayoutManager
        // The row four above the selected year goes to the top, which keeps the selection lower in
        // view; the month and day lists put their selected rows at the top.
        yearRvLayoutMgr.scrollToPositionWithOffset(yearIndex - 4, 0)
        monthRvLayoutMgr.scrollToPositionWithOffset(monthIndex, 0)
        dayRvLayoutMgr.scrollToPositionWithOffset(yearItems[yearIndex].months[monthIndex].days[0].day - selectedDay, 0)
    }

    var touchLastX = 0F
    var touchLastY = 0F
    var touchDownX = 0F
    var touchDownY = 0F

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
