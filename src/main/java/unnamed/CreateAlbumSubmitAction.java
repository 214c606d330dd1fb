/*
 * Handles a click on the album creation form. The first click starts the loading animation and
 * reads the nickname, the chosen gender and the birth date text. It then launches
 * ChildCreateCoroutine through CoroutineKt.launchMain with those values. submitFlag is passed to
 * that coroutine and, while set, makes later clicks do nothing.
 */
package unnamed;

import com.netease.qin.R;

import android.view.View;
import android.widget.EditText;

import com.netease.boo.model.Gender;
import com.netease.boo.ui.CreateAlbumActivity;
import com.netease.boo.util.view.LoadingView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class CreateAlbumSubmitAction extends Lambda implements Function1 {

    public final CreateAlbumActivity activity;
    public final Ref.BooleanRef submitFlag;

    public CreateAlbumSubmitAction(Ref.BooleanRef submitFlag, CreateAlbumActivity activity) {
        super(1);
        this.submitFlag = submitFlag;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        try {
            View view = (View) obj;
            Intrinsics.checkNotNullParameter(view, "it");
            // The flag is set before any work starts, so a second tap during the request is
            // ignored until the flag is cleared elsewhere.
            if (!this.submitFlag.element) {
                this.submitFlag.element = true;
                ((LoadingView) this.activity.findViewById(R.id.loadingView)).restartLoading();
                String nickname = ((EditText) this.activity.findViewById(R.id.nicknameEditText)).getText().toString();
                Gender gender = this.activity.gender;
                // A gender must already be chosen; a null gender throws here.
                Intrinsics.checkNotNull(gender);
                String str = "yyyy年M月d日".length() == 0 ? "yyyy/M/d" : "yyyy年M月d日";
                SimpleDateFormat format = new SimpleDateFormat(str, Locale.getDefault());
                // Parsing in UTC makes the result midnight UTC of the entered day, whatever the
                // device time zone is.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Text that does not match the pattern makes parse throw a checked ParseException,
                // which reaches the catch below.
                Date date = format.parse(((EditText) this.activity.findViewById(R.id.birthEditText)).getText().toString());
                Long valueOf = date != null ? Long.valueOf(date.getTime()) : null;
                Intrinsics.checkNotNull(valueOf);
                long longValue = valueOf.longValue();
                CreateAlbumActivity activity2 = this.activity;
                CoroutineKt.launchMain(activity2, new ChildCreateCoroutine(gender, longValue, activity2, nickname, this.submitFlag, view));
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the parse failure unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
