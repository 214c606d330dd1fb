/*
 * Handles a tap in the quick-locate year list. After a short vibration, position 0 finishes the
 * activity with goToTop set. Any other position selects that year: it marks the year's first
 * enabled month, rebuilds the month and day adapters from that year's data, and marks the
 * previously selected day if it falls in that month. The fragment's yearIndex and monthIndex are
 * written here before the new adapters and the delayed scroll task are created.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.quickLocate.QuickLocateActivity
import com.netease.qin.R

class QuickLocateItemClickListener(val context: Context, val dateFragment: QuickLocateDateFragment) : YearAdapter.OnItemClickListener {

    override fun onItemClick(view: View?, position: Int) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // On API 26 and above it plays a 30 ms one-shot effect at amplitude 1; older versions use
        // the duration-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(30, 1))
        } else {
            vibrator.vibrate(30)
        }
        // Position 0 is not a year, so none of the selection logic below runs for it.
        if (position == 0) {
            (dateFragment.requireActivity() as QuickLocateActivity).finishWithResult(goToTop = true)
            return
        }
        var monthPos = -1
        dateFragment.yearIndex = position
        val monthList = dateFragment.yearItems[position].months
        val monthCount = monthList.size
        // Only the first enabled month of the chosen year gets selected
        for (i in 0 until monthCount) {
            // A month stays unselected if it is disabled or an earlier month already won. For
            // example, enabled flags [false, true, true] select index 1 only.
            if (!monthList[i].enabled || monthPos != -1) {
                monthList[i].selected = false
            } else {
                monthList[i].selected = true
                dateFragment.monthIndex = i
                monthPos = i
            }
        }
        val dayList: List<DayEntry>
        if (monthPos == -1) {
            // With no enabled month, the first month's days are shown and monthIndex points at
            // that first month.
            dateFragment.monthIndex = 0
            dayList = monthList[0].days
        } else {
            (dateFragment.requireView().findViewById<RecyclerView>(R.id.dateMonth).layoutManager as LinearLayoutManager)
                    .scrollToPositionWithOffset(monthPos, 0)
            dayList = monthList[dateFragment.monthIndex].days
        }
        val year = dateFragment.yearItems[dateFragment.yearIndex].year
        if (year == dateFragment.selectedYear && monthList[dateFragment.monthIndex].month == dateFragment.selectedMonth) {
            // This index assumes the days run downward by one from index 0. For example, a first
            // day of 31 and a selected day of 28 give index 3.
            val selectedDay = dayList[0].day - dateFragment.selectedDay
            dayList[selectedDay].selected = true
        }
        val monthRV = dateFragment.requireView().findViewById<RecyclerView>(R.id.dateMonth)
        val monthAdapter = RecyclerClickEvents(dateFragment.requireActivity(), context, monthList)
        monthAdapter.setOnItemClickListener(DayClickListener2(context, dateFragment, monthList))
        monthRV.adapter = monthAdapter
        val dayRV = dateFragment.requireView().findViewById<RecyclerView>(R.id.dateDay)
        dayRV.adapter = QuickLocateAdapter(dateFragment.requireActivity(), context, dayList, 1)
        // Shows the last entry of the day list.
        dayRV.scrollToPosition(dayList.size - 1)
        // The scroll task runs 50 ms later, after the new adapters have been set; Handler() posts
        // to the current thread's looper.
        Handler().postDelayed(RecyclerScrollTask(context, dateFragment, position, 1), 50)
    }
}
