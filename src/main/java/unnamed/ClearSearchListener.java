/*
 * Click-style callback that ignores which View it receives and empties the search field of a
 * QuickLocateSearchActivity, found through the activity's cached-view lookup.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.quickLocate.QuickLocateSearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearSearchListener extends Lambda implements Function1 {
    public final QuickLocateSearchActivity activity;

    public ClearSearchListener(QuickLocateSearchActivity quickLocateSearchActivity) {
        super(1);
        this.activity = quickLocateSearchActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a non-null View; beyond that check its value is unused, so any view
        // triggers the same clearing.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        ((EditText) this.activity.getCachedView(com.netease.qin.R.id.searchEditText)).setText("");
        // The Unit return satisfies Function1; callers get no information back.
        return Unit.INSTANCE;
    }
}
