package unnamed;

import com.netease.boo.util.view.DatePickerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * The day wheel's centre listener: it stores the negated argument (the wheel has settled), and
 * once the year, month and day wheels have all settled it reports the date.
 */
public final class DatePickerChangeHandler3 extends Lambda implements Function1 {
    public final Ref.BooleanRef dayFlag;
    public final Ref.BooleanRef yearFlag;
    public final Ref.BooleanRef monthFlag;
    public final DatePickerView datePickerView;

    public DatePickerChangeHandler3(Ref.BooleanRef dayFlag, Ref.BooleanRef yearFlag, Ref.BooleanRef monthFlag, DatePickerView datePickerView) {
        super(1);
        this.dayFlag = dayFlag;
        this.yearFlag = yearFlag;
        this.monthFlag = monthFlag;
        this.datePickerView = datePickerView;
    }

    @Override
    public Object invoke(Object o) {
        dayFlag.element = !((Boolean) o);
        if (dayFlag.element && yearFlag.element && monthFlag.element) {
            DatePickerView.notifyIfDateChanged(datePickerView);
        }
        return Unit.INSTANCE;
    }
}
