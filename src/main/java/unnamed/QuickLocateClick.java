/*
 * Kotlin one-argument callback on a View. It checks the view is not null, throwing through
 * Intrinsics if it is, and then calls the static QuickLocateActivity.finishWithResult with the
 * held activity. It does not otherwise use the view, and it returns Unit.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.quickLocate.QuickLocateActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class QuickLocateClick extends Lambda implements Function1 {

    public final QuickLocateActivity activity;

    public QuickLocateClick(final QuickLocateActivity activity)
    {
        super(1);
        this.activity = activity;
    }// QuickLocateClick

    @Override
    public Object invoke(Object obj1) {
        View view = (View)obj1;
        Intrinsics.checkNotNullParameter(view, "it");
        QuickLocateActivity.finishWithResult(this.activity);

        return Unit.INSTANCE;
    }// invoke
}
