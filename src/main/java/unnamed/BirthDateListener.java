/*
 * Handles a picked birth date. It formats the year, month and day into the birth text field,
 * stores the date in the activity's dataStore, and shows the lunar date derived from it.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.netease.boo.ui.CreateAlbumActivity;
import com.netease.qin.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BirthDateListener extends Lambda implements TriFunction {
    public final EditText editText;
    public final CreateAlbumActivity activity;

    public BirthDateListener(EditText editText, CreateAlbumActivity activity) {
        super(3);
        this.editText = editText;
        this.activity = activity;
    }

    @Override
    public Object apply(Object year, Object month, Object day) {
        int yearOfHead = ((Number) year).intValue();
        int monthOfHead = ((Number) month).intValue();
        int dayOfMonthHead = ((Number) day).intValue();
        EditText birthText = this.editText;
        Intrinsics.checkNotNullExpressionValue(birthText, "");
        String dateFormat = ViewExtensionsKt.getStringRes(birthText, R.string.date_format_NYR);
        String formatedDate = StringFormatUtils.formatArgs(new Object[]{yearOfHead, monthOfHead, dayOfMonthHead}, 3, dateFormat, "format(format, *args)");
        // The month goes to dataStore one lower than in the displayed text, so a pick of 2020, 3,
        // 15 is stored with month 2. The remaining three fields are set to zero.
        this.activity.dataStore.set(yearOfHead, monthOfHead - 1, dayOfMonthHead, 0, 0, 0);
        ((EditText) this.activity.findCachedView(ViewIds.birthEditText)).setText(formatedDate);

        // The lunar text is read only after the set call, so it reflects the newly picked date.
        String newLunarDate = this.activity.dataStore.formatLunar(true);
        ((TextView) this.activity.findCachedView(ViewIds.lunarBirthTextView)).setText(newLunarDate);
        return Unit.INSTANCE;
    }
}
