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
                (activity.findCachedViewById(ViewIds.searchEditText) as EditText).windowToken,
                0
            )
        (activity.findCachedViewById(ViewIds.searchEditText) as EditText).clearFocus()
        // Handler() binds to the calling thread's looper. BubbleHideTask runs there after 200 ms.
        Handler().postDelayed(BubbleHideTask(activity), 200)
    }
}
