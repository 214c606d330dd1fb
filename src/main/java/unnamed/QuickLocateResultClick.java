/*
 * Kotlin one-argument callback on a View. It checks the view is not null, and then sets result
 * code 2 on the held QuickLocateResultActivity and finishes it, returning Unit.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.quickLocate.QuickLocateResultActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class QuickLocateResultClick extends Lambda implements Function1 {

    public final QuickLocateResultActivity activity;

    public QuickLocateResultClick(final QuickLocateResultActivity activity)
    {
        super(1);
        this.activity = activity;
    }// QuickLocateResultClick

    @Override
    public Object invoke(Object obj1) {
        View view = (View)obj1;
        Intrinsics.checkNotNullParameter(view, "it");
        // setResult comes before finish because Android delivers the result that is set when the
        // activity finishes.
        this.activity.setResult(2);
        this.activity.finish();
        return Unit.INSTANCE;
    }// invoke
}
