/*
 * Handles a tap on a month cell: it gives a short vibration, stores the tapped position as the
 * host's month index, marks the selected day if that month holds it, rebinds the day list, and
 * schedules a delayed scroll task before jumping to the list's end.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.qin.R

internal class DayClickListener2(
    private val context: Context,
    private val host: QuickLocateDateFragment,
    private val items: List<DayItem>
) : RecyclerClickEvents.ItemClickListener {
    override fun onItemClick(v: View, position: Int) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(30, 1))
        } else {
            vibrator.vibrate(30)
        }
        host.monthIndex = position
        val days = host.yearItems[host.yearIndex].months[host.monthIndex].days
        val year = host.yearItems[host.yearIndex].year
        // The selected day is found by its offset from the first day's number; for example, a
        // first day of 31 and a selected day of 5 give index 26.
        if (year == host.selectedYear && items[host.monthIndex].month == host.selectedMonth) {
            //days[0].day点击后应该减少的天数
            days[days[0].day - host.selectedDay].selected = true
        }
        host.requireView().findViewById<RecyclerView>(R.id.dateDay).also { recyclerView ->
            recyclerView.adapter = QuickLocateAdapter(host.requireContext(), context, days, 1)
        }

        val handler = Handler()
        // The scroll task runs 50 ms later, after the new adapter has been set.
        handler.postDelayed(
            RecyclerScrollTask(
                context,
                host,
                position,
                0
            ),
            50
        )
        //回到最后一天
        host.requireView().findViewById<RecyclerView>(R.id.dateDay).scrollToPosition(days.size - 1)
    }
}
