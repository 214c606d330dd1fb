/*
 * Dismisses the soft keyboard on the quick-locate results screen. It first gives focus to the
 * results pager and clears focus from the search field. It then asks the input method manager to
 * hide the keyboard for the search field's window, with no flags.
 */
package unnamed

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.netease.boo.ui.quickLocate.QuickLocateResultActivity

class QuickLocateKeyboardHider(
    private val activity: QuickLocateResultActivity
) : DismissListener2 {

    override fun hideKeyboard() {
        activity.findViewById<ViewPager>(com.netease.qin.R.id.searchResultViewPager).requestFocus()
        activity.findViewById<EditText>(com.netease.qin.R.id.searchEditText).clearFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            activity.findViewById<EditText>(com.netease.qin.R.id.searchEditText).windowToken, 0
        )
    }
}
