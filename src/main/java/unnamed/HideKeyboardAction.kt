/*
 * View callback for the quick-locate search screen: it hides the soft keyboard from the search
 * field's window, removes the field's focus, and then leaves the screen through the activity's
 * back handling.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.netease.boo.ui.quickLocate.QuickLocateSearchActivity

class HideKeyboardAction(val activity: QuickLocateSearchActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(
                activity.getCachedView<EditText>(com.netease.qin.R.id.searchEditText)!!.windowToken,
                0
            )
        // Both lookups of the cached search field use !!, so either one throws if the field is
        // missing.
        activity.getCachedView<EditText>(com.netease.qin.R.id.searchEditText)!!.clearFocus()
        // Handler() binds to the calling thread's looper. the back press runs there after 200 ms.
        Handler().postDelayed({ activity.onBackPressed() }, 200)
    }
}
