/*
 * Click handler that clears the search history. It empties the shared SearchHistory list, saves
 * the now-empty list and then hides the activity's history views.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.quickLocate.QuickLocateSearchActivity;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class QuickLocateSearchClickAction extends kotlin.jvm.internal.Lambda implements Function1 {
    public final QuickLocateSearchActivity activity;

    public QuickLocateSearchClickAction(QuickLocateSearchActivity quickLocateSearchActivity) {
        super(1);
        this.activity = quickLocateSearchActivity;
    }

    @Override
    public Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
        ((ArrayList) SearchHistory.history).clear();
        // Saving right after clearing means the empty list is what gets persisted.
        SearchHistory.persistHistory();
        QuickLocateSearchActivity quickLocateSearchActivity = this.activity;
        quickLocateSearchActivity.hideHistoryViews();
        return Unit.INSTANCE;
    }
}
