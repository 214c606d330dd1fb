/*
 * Parses the edited birthday text after each change and stores it on the EditChildInfoActivity as
 * UTC milliseconds. It then asks the activity to refresh its save button for the given child. The
 * other two TextWatcher callbacks do nothing, so all work happens in afterTextChanged.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.boo.model.Child;
import com.netease.boo.ui.EditChildInfoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.jvm.internal.Intrinsics;

public final class BirthdayTextWatcher implements TextWatcher {
    public final EditChildInfoActivity activity;
    public final Child child;

    public BirthdayTextWatcher(EditChildInfoActivity editChildInfoActivity, Child child) {
        this.activity = editChildInfoActivity;
        this.child = child;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //ignore
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //ignore
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            String simpleDateFormatPattern = "yyyy年M月d日";
            // The pattern is a non-empty literal, so the "yyyy/M/d" fallback is never chosen.
            String pattern = simpleDateFormatPattern.length() == 0 ? "yyyy/M/d" : simpleDateFormatPattern;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            // With UTC, the stored value doesn't depend on the device zone: "2020年1月2日" becomes
            // the start of 2 January 2020 UTC.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            EditChildInfoActivity editChildInfoActivity = this.activity;
            // Text that doesn't match the pattern throws ParseException. It reaches the catch and
            // propagates, so originalBirthday and the save button stay unchanged.
            Date date = simpleDateFormat.parse(String.valueOf(editable));
            Long timeMillis = date == null ? null : date.getTime();
            // Throws if parse returned null, before anything is stored.
            Intrinsics.checkNotNull(timeMillis);
            editChildInfoActivity.originalBirthday = timeMillis;
            EditChildInfoActivity.updateSaveButton(this.activity, this.child);
        } catch (Throwable thrown) {
            // The helper always throws, so its return value is never used; the throw keyword only
            // satisfies the compiler.
            throw sneakyRethrow(thrown);
        }
    }

    // rethrows checked exceptions such as ParseException unchanged
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so no ClassCastException occurs and the
        // original throwable leaves unchanged.
        throw (T) thrown;
    }
}
