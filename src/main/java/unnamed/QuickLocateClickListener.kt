/*
 * Handles a click on a calendar day cell: when the day entry is enabled, it passes the entry's
 * event id and text back to the holder's QuickLocateActivity callback, and otherwise the click
 * does nothing.
 */
package unnamed

import android.view.View
import com.netease.boo.ui.quickLocate.QuickLocateActivity

class QuickLocateClickListener(
    private val locateState: DayEntry,
    private val host: CalendarDayViewHolder
) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        val state = locateState
        if (state.enabled) {
            val callback = host.callback as QuickLocateActivity
            // the third parameter keeps its default value
            callback.finishWithResult(state.eventId, state.text)
        }
    }
}
