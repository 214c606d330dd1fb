package unnamed;

import com.netease.boo.util.view.DatePickerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The day wheel's centre listener: it stores the negated argument (the wheel has settled), and
 * once the year, month and day wheels have all settled it reports the date.
 */
public final class DatePickerChangeHandler3 extends Lambda implements Function1 {
    public final SerializableBoolean dayFlag;
    public final SerializableBoolean yearFlag;
    public final SerializableBoolean monthFlag;
    public final DatePickerView datePickerView;

    public DatePickerChangeHandler3(SerializableBoolean dayFlag, SerializableBoolean yearFlag, SerializableBoolean monthFlag, DatePickerView datePickerView) {
        super(1);
        this.dayFlag = dayFlag;
        this.yearFlag = yearFlag;
        this.monthFlag = monthFlag;
        this.datePickerView = datePickerView;
    }

    @Override
    public Object invoke(Object o) {
        dayFlag.value = !((Boolean) o);
        if (dayFlag.value && yearFlag.value && monthFlag.value) {
            DatePickerView.notifyIfDateChanged(datePickerView);
        }
        return Unit.INSTANCE;
    }
}
