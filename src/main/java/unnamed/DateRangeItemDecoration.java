/*
 * Paints bands behind grid cells for each pair of timestamps returned by materialCalendar.b0.g(),
 * drawing on the canvas passed to g. For every pair with both ends set, the start and end years
 * become adapter positions through positionForYear. Each grid row between those positions gets one
 * rectangle in the calendar's paint, inset at top and bottom by the item insets. The two Calendar
 * fields are reused for every pair and call, and both are overwritten before each use.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Iterator;

public class DateRangeItemDecoration extends RecyclerView.n {

    public final Calendar startCalendar;
    public final Calendar endCalendar;
    public final com.google.android.material.datepicker.a materialCalendar;

    public DateRangeItemDecoration(com.google.android.material.datepicker.a materialCalendar) {
        this.startCalendar = CalendarUtils.newCalendar();
        this.endCalendar = CalendarUtils.newCalendar();
        this.materialCalendar = materialCalendar;
    }

    @Override
    public void g(Canvas canvas, RecyclerView recyclerView, RecyclerView.z state) {
        // Nothing is drawn unless the adapter is a MonthCalendarHost and the layout manager is a
        // GridLayoutManager.
        if (!(recyclerView.getAdapter() instanceof MonthCalendarHost) || !(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        MonthCalendarHost adapter = (MonthCalendarHost) recyclerView.getAdapter();
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        Iterator it = materialCalendar.b0.g().iterator();
        while (it.hasNext()) {
            Pair4 pair = (Pair4) it.next();
            Long l = (Long) pair.first;
            if (l != null && ((Long) pair.second) != null) {
                this.startCalendar.setTimeInMillis(((Long) pair.first).longValue());
                this.endCalendar.setTimeInMillis(((Long) pair.second).longValue());
                // Calendar.get(1) reads the YEAR field, so positions come from years alone.
                int startPosition = adapter.positionForYear(this.startCalendar.get(1));
                int endPosition = adapter.positionForYear(this.endCalendar.get(1));
                View startView = layoutManager.u(startPosition);
                View endView = layoutManager.u(endPosition);
                int i = layoutManager.F;
                // Row indices come from dividing by F. With F of 3, start 4 and end 10 give rows 1
                // to 3: row 1 runs from the middle of cell 4 to the right edge, row 2 spans the
                // full width, and row 3 runs from 0 to the middle of cell 10.
                int i2 = startPosition / i;
                int i3 = endPosition / i;
                for (int i4 = i2; i4 <= i3; i4++) {
                    View rowView = layoutManager.u(layoutManager.F * i4);
                    // Rows for which u returns null are skipped.
                    if (rowView != null) {
                        int top = rowView.getTop() + ((ItemInsetStyle) this.materialCalendar.f0.d).insets.top;
                        int bottom = rowView.getBottom() - ((ItemInsetStyle) this.materialCalendar.f0.d).insets.bottom;
                        int left = i4 == i2 ? startView.getLeft() + (startView.getWidth() / 2) : 0;
                        int right = i4 == i3 ? endView.getLeft() + (endView.getWidth() / 2) : recyclerView.getWidth();
                        canvas.drawRect((float) left, (float) top, (float) right, (float) bottom, (Paint) this.materialCalendar.f0.h);
                    }
                }
            }
        }
    }
}
