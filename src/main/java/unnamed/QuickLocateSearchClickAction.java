package unnamed;

import android.view.View;

import com.netease.boo.ui.quickLocate.QuickLocateSearchActivity;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class QuickLocateSearchClickAction extends Lambda implements Function1 {
    public final QuickLocateSearchActivity activity;

    public QuickLocateSearchClickAction(QuickLocateSearchActivity quickLocateSearchActivity) {
        super(1);
        this.activity = quickLocateSearchActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // Clearing history is not undoable: the list is emptied in memory and then persisted.
        SearchHistory searchHistory = SearchHistory.INSTANCE;
        ((ArrayList) SearchHistory.records).clear();
        // Persist right after clearing so the stored history matches the emptied list. The history
        // views are hidden only after that.
        SearchHistory.persist();
        QuickLocateSearchActivity quickLocateSearchActivity = this.activity;
        int companion = QuickLocateSearchActivity.Companion;
        quickLocateSearchActivity.hideHistoryViews();
        return Unit.INSTANCE;
    }
}
