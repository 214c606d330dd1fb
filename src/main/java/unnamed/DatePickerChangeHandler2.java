/*
 * Callback that takes a Boolean and stores its negation in the shared toggle state. When the year
 * flag, the month flag and this toggle are all enabled, it limits the day picker to the valid days
 * of the selected month and reports any date change. The three flags are Ref holders shared with
 * other code, so changes made here are visible there.
 */
package unnamed;

import com.netease.boo.util.view.DatePickerView;
import kotlin.Unit;
import kotlin.ranges.IntRange;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DatePickerChangeHandler2 extends Lambda implements Function1 {
    public DatePickerChangeHandler2(Ref.BooleanRef $toggleState, Ref.BooleanRef $yearEnabled, Ref.BooleanRef $monthEnabled, DatePickerView datePicker) {
        super(1);
        this.toggleState = $toggleState;
        this.yearEnabled = $yearEnabled;
        this.monthEnabled = $monthEnabled;
        this.datePicker = datePicker;
    }

    public final Ref.BooleanRef toggleState;
    public final Ref.BooleanRef yearEnabled;
    public final Ref.BooleanRef monthEnabled;
    public final DatePickerView datePicker;

    @Override
    public Object invoke(Object obj) {
        boolean booleanValue = (Boolean) obj;
        // A true argument disables and false enables, because the stored flag is the inverse of
        // the input.
        boolean enabled = !booleanValue;
        this.toggleState.element = enabled;
        if (this.yearEnabled.element && enabled && this.monthEnabled.element) {
            int year = this.datePicker.getYear();
            int month = this.datePicker.getMonth();
            DatePickerView picker = this.datePicker;
            // The first selectable day is the picker's minDay only when both year and month are at
            // or below the minimums; for example, a minimum of 2020-03-15 and a selection of
            // 2020-03 give 15, and any other selection gives 1.
            int minDay = (year <= picker.minYear && month <= picker.minMonth) ? picker.minDay : 1;

            int maxDay;
            if (year >= picker.maxYear && month >= picker.maxMonth) {
                maxDay = picker.maxDay;
            } else {
                switch (month) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12:
                        maxDay = 31;
                        break;
                    case 2:
                        // Gregorian leap rule: 2000 gives 29, 1900 gives 28 and 2024 gives 29.
                        maxDay = year % 400 != 0 && (year % 4 != 0 || year % 100 == 0) ? 28 : 29;
                        break;
                    case 4:
                    case 6:
                    case 9:
                    case 11:
                        maxDay = 30;
                        break;
                    default:
                        // A month outside 1..12 yields a one-day range.
                        maxDay = 1;
                        break;
                }
            }
            DatePickerView datePickerView = this.datePicker;
            datePickerView.dayPicker.scrollToDate(datePickerView.getDayOfMonth(), new IntRange(minDay, maxDay));
            DatePickerView.notifyIfDateChanged(this.datePicker);
        }
        return Unit.INSTANCE;
    }
}
