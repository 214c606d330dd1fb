/*
 * On click, passes the stored position and the calendar's current-month field c to Month.b. It
 * makes the result the current month and then sets the selector to 1.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.Month;

/**
 * Click listener that moves the calendar to another month.
 */
public class MonthClickListener implements View.OnClickListener {

    public final MonthCalendarHost owner;
    public final int position;

    public MonthClickListener(MonthCalendarHost owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Month current = Month.b(this.position, owner.calendar.currentMonth.c);
        owner.calendar.setCurrentMonth(current);
        owner.calendar.setSelector(1);
    }

}
