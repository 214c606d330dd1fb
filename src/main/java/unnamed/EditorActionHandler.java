/*
 * Handles IME actions for three different screens through one listener, and the constructor used
 * fixes which branch runs. The editor screen returns its text as a result and finishes on the next
 * action; both quick-locate screens start a search on the search action. Each branch returns true
 * only when it acted, so any other action falls through to the platform's default handling.
 */
package unnamed;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.boo.ui.editor.EditorActivity;
import com.netease.boo.ui.quickLocate.QuickLocateResultActivity;
import com.netease.boo.ui.quickLocate.QuickLocateSearchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    /**
     * 0 for the editor, 1 for the quick-locate result screen, 2 for the quick-locate search
     * screen; the switch's default branch handles 2.
     */
    public final int kind;
    public final Object target;

    public EditorActionHandler(EditorActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public EditorActionHandler(QuickLocateResultActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public EditorActionHandler(QuickLocateSearchActivity target) {
        this.kind = 2;
        this.target = target;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean z;
        switch (this.kind) {
            case 0:
                EditorActivity editorActivity = (EditorActivity) this.target;
                int requestCode = EditorActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                // 5 is EditorInfo.IME_ACTION_NEXT; the text goes back under the ret_text key with
                // RESULT_OK (-1).
                if (i == 5) {
                    String text = ((EditText) editorActivity.findCachedViewById(ViewIds2.contentEditText)).getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("ret_text", text);
                    editorActivity.setResult(-1, intent);
                    editorActivity.finishEditing();
                    z = true;
                } else {
                    z = false;
                }
                return z;
            case 1:
                QuickLocateResultActivity quickLocateResultActivity = (QuickLocateResultActivity) this.target;
                QuickLocateResultActivity placeholder = QuickLocateResultActivity.placeholderActivity;
                Intrinsics.checkNotNullParameter(quickLocateResultActivity, "this$0");
                // 3 is EditorInfo.IME_ACTION_SEARCH; the query is trimmed before searching, so "
                // cat " becomes "cat".
                if (i == 3) {
                    quickLocateResultActivity.search(TextExtensions.trim(((EditText) quickLocateResultActivity.findCachedViewById(ViewIds2.searchEditText)).getText().toString()).toString());
                    z = true;
                } else {
                    z = false;
                }
                return z;
            default:
                QuickLocateSearchActivity quickLocateSearchActivity = (QuickLocateSearchActivity) this.target;
                int searchRequestCode = QuickLocateSearchActivity.SEARCH_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(quickLocateSearchActivity, "this$0");
                if (i == 3) {
                    // Unlike the result screen, the query here is passed untrimmed.
                    quickLocateSearchActivity.startSearch(((EditText) quickLocateSearchActivity.findCachedViewById(ViewIds2.searchEditText)).getText().toString());
                    z = true;
                } else {
                    z = false;
                }
                return z;
        }
    }
}
