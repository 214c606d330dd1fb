/*
 * On click, takes one less than the value from calendar.N0().a1() and, if the result is not
 * negative, passes adapter.q at that position to calendar.P0.
 */
package unnamed;

import android.view.View;

public class PreviousMonthClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // A value of 0 gives -1, so the click is then ignored.
        int position = calendar.N0().a1() - 1;
        if (position >= 0) calendar.P0(adapter.q(position));
    }

    public PreviousMonthClickListener(com.google.android.material.datepicker.a materialCalendar, com.google.android.material.datepicker.f calendarPagerAdapter) {
        calendar = materialCalendar;
        adapter = calendarPagerAdapter;
    }

    public final com.google.android.material.datepicker.f adapter;
    public final com.google.android.material.datepicker.a calendar;
}
