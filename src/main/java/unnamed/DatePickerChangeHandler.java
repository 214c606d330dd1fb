/*
 * Keeps a DatePickerView's month and day pickers inside the allowed date range whenever it is
 * invoked with a Boolean. Three BooleanRef flags gate the work: readyFlag is set to the inverse of
 * the argument, the month picker is re-ranged only when readyFlag and monthFlag are set, and the
 * day picker only when all three are. Each re-range is followed by notifyIfDateChanged, so one
 * call may notify twice.
 */
package unnamed;

import com.netease.boo.util.view.DatePickerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DatePickerChangeHandler extends Lambda implements Function1 {

	public final DatePickerView datePickerView;

	public final Ref.BooleanRef readyFlag;

	public final Ref.BooleanRef monthFlag;

	public final Ref.BooleanRef dayFlag;

	public DatePickerChangeHandler(Ref.BooleanRef serializableBoolean, Ref.BooleanRef serializableBoolean2, DatePickerView datePickerView, Ref.BooleanRef serializableBoolean3) {
		super(1);
		this.readyFlag = serializableBoolean;
		this.monthFlag = serializableBoolean2;
		this.datePickerView = datePickerView;
		this.dayFlag = serializableBoolean3;
	}

	@Override
	public Object invoke(Object o) {
		int i2;
		int i3;
		int i6;
		boolean booleanValue = (Boolean) o;
		Ref.BooleanRef serializableBoolean = this.readyFlag;
		serializableBoolean.element = !booleanValue;
		if (serializableBoolean.element) {
			Ref.BooleanRef serializableBoolean2 = this.monthFlag;
			if (serializableBoolean2.element) {
				int year = this.datePickerView.getYear();
				DatePickerView datePickerView = this.datePickerView;
				// Months run minMonth..maxMonth only in the boundary years, else 1..12; e.g. a
				// year equal to minYear with minMonth 5 and a later maxYear gives 5..12.
				if (year <= datePickerView.minYear) {
					i2 = datePickerView.minMonth;
				} else {
					i2 = 1;
				}
				if (year >= datePickerView.maxYear) {
					i6 = datePickerView.maxMonth;
				} else {
					i6 = 12;
				}
				datePickerView.monthPicker.scrollToDate(datePickerView.getMonth(), new IntRange(i2, i6));
				DatePickerView.notifyIfDateChanged(this.datePickerView);
			}
		}
		Ref.BooleanRef serializableBoolean3 = this.readyFlag;
		Ref.BooleanRef serializableBoolean4 = this.monthFlag;
		if (serializableBoolean3.element && serializableBoolean4.element) {
			Ref.BooleanRef serializableBoolean5 = this.dayFlag;
			if (serializableBoolean5.element) {
				int year2 = this.datePickerView.getYear();
				int month2 = this.datePickerView.getMonth();
				DatePickerView datePickerView2 = this.datePickerView;
				// The lower day bound is minDay only at or before the minimum year and month, the
				// upper bound is maxDay at or after the maximum, otherwise the month's length.
				if (year2 <= datePickerView2.minYear && month2 <= datePickerView2.minMonth) {
					i3 = datePickerView2.minDay;
				} else {
					i3 = 1;
				}
				int maxDay = 1;
				if (year2 >= datePickerView2.maxYear && month2 >= datePickerView2.maxMonth) {
					maxDay = datePickerView2.maxDay;
				} else {
					switch (month2) {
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
							// Leap-year rule: February has 29 days when the year divides by 400,
							// or by 4 but not by 100.
							if (year2 % 400 != 0 && (year2 % 4 != 0 || year2 % 100 == 0)) {
								maxDay = 28;
							} else {
								maxDay = 29;
							}
							break;
						case 4:
						case 6:
						case 9:
						case 11:
							maxDay = 30;
							break;
						// A month outside 1..12 leaves the upper bound at 1.
						default:
							break;
					}
				}
				datePickerView2.dayPicker.scrollToDate(datePickerView2.getDayOfMonth(), new IntRange(i3, maxDay));
				DatePickerView.notifyIfDateChanged(this.datePickerView);
			}
		}
		return Unit.INSTANCE;
	}
}
