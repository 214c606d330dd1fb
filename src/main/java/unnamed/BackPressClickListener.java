/*
 * Kotlin one-argument lambda that, when invoked with a clicked View, makes the held activity run
 * its back-press handling and returns Unit.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.TimeSubActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class BackPressClickListener extends Lambda implements Function1 {
    public final TimeSubActivity activity;

    public BackPressClickListener(TimeSubActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object it) {
        // A non-View argument fails the cast, and a null one throws.
        Intrinsics.checkNotNullParameter((View) it, "it");
        activity.onBackPressed();
        return Unit.INSTANCE;
    }
}
