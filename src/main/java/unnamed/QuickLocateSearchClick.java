/*
 * Click handler that starts a quick-locate search with the search field's current text; the
 * clicked view must be non-null but is otherwise unused.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.quickLocate.QuickLocateSearchActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class QuickLocateSearchClick extends kotlin.jvm.internal.Lambda<Unit> implements Function1<View, Unit> {

  public final QuickLocateSearchActivity activity;

  public QuickLocateSearchClick(QuickLocateSearchActivity quickLocateSearchActivity) {
    super(1);
    this.activity = quickLocateSearchActivity;
  }

  @Override
  public Unit invoke(View view) {
    QuickLocateSearchActivity searchActivity = activity;
    Unit unit = Unit.INSTANCE;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
    QuickLocateSearchActivity target = searchActivity;
    // The text goes to startSearch unchanged, even when it is empty; any trimming or empty check
    // is left to startSearch.
    target.startSearch(((EditText) searchActivity.getCachedView(com.netease.qin.R.id.searchEditText)).getText().toString());
    Unit result = unit;
    return result;
  }
}
