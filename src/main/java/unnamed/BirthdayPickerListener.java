/*
 * Handles a picked date: it formats year, month and day with the date_format_NYR string, stores
 * the date in the shared LunarCalendar, and shows both the formatted text and the calendar's lunar
 * date in the activity's views.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.netease.boo.ui.EditChildInfoActivity;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class BirthdayPickerListener extends Lambda implements Function3 {
    public final EditText birthEditText;
    public final EditChildInfoActivity activity;
    public final LunarCalendar calendar;

    public BirthdayPickerListener(EditText editText, LunarCalendar lunarCalendar, EditChildInfoActivity editChildInfoActivity) {
        super(3);
        this.birthEditText = editText;
        this.calendar = lunarCalendar;
        this.activity = editChildInfoActivity;
    }

    @Override
    public Object invoke(Object year, Object month, Object day) {
        int i = ((Number) year).intValue();
        int i2 = ((Number) month).intValue();
        int i3 = ((Number) day).intValue();
        EditText editText = this.birthEditText;
        Intrinsics.checkNotNullExpressionValue(editText, "");
        // The EditText field only supplies the context for the string lookup; the text itself is
        // written to the view found by id below.
        String pattern = ViewExtensionsKt.getStringRes(editText, R.string.date_format_NYR);
        String format = String.format(pattern, i, i2, i3);
        // Months arrive 1-based but are stored minus one, with the time at midnight; picking 2020,
        // 3, 15 sets month index 2 at 00:00:00.
        this.calendar.set(i, i2 - 1, i3, 0, 0, 0);
        ((EditText) this.activity.findCachedView(R.id.birthEditText)).setText(format);
        ((TextView) this.activity.findCachedView(R.id.lunarBirthTextView)).setText(this.calendar.getLunarDateString(true));
        return Unit.INSTANCE;
    }
}
