/*
 * Handles taps on a list of search types. It moves focus off the search field and hides the
 * keyboard, then stores the tapped filter in the activity's static filterType. After that it
 * refreshes the type adapter and animates the result pager to the same index.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.netease.boo.ui.quickLocate.QuickLocateResultActivity

class SearchResultSelectListener(private val activity: QuickLocateResultActivity, private val items: List<QuickLocateResultActivity.MediaFilter>, private val resultPanel: SearchTypeAdapter) : SearchTypeAdapter.OnItemClickListener {

    override fun onItemClick(view: View, i: Int) {
        (activity.findViewById<View>(com.netease.qin.R.id.typeListView) as RecyclerView).requestFocus()
        (activity.findViewById<View>(com.netease.qin.R.id.searchEditText) as EditText).clearFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow((activity.findViewById<View>(com.netease.qin.R.id.searchEditText) as EditText).windowToken, 0)
        // The index i picks both the filter and the pager page, so items must line up with the
        // pages.
        QuickLocateResultActivity.filterType = items[i]
        // The adapter redraws after the new filterType is set.
        resultPanel.notifyDataSetChanged()
        val searchResultViewPager = activity.findViewById<View>(com.netease.qin.R.id.searchResultViewPager) as ViewPager
        searchResultViewPager.setCurrentItem(i, true)
    }
}
