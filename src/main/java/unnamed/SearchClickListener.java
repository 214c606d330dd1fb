/*
 * Click handler on the quick-locate result screen. It reads the search field, trims surrounding
 * whitespace and passes the text to the activity's search.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.quickLocate.QuickLocateResultActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchClickListener extends kotlin.jvm.internal.Lambda implements Function1 {
    public final QuickLocateResultActivity activity;

    @Override
    public Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
        QuickLocateResultActivity s = activity;
        // A blank field reaches search as an empty string.
        s.search(((EditText) s.findViewById(com.netease.qin.R.id.searchEditText)).getText().toString().trim());
        return Unit.INSTANCE;
    }

    public SearchClickListener(QuickLocateResultActivity activity) {
        super(1);
        this.activity = activity;
    }
}
