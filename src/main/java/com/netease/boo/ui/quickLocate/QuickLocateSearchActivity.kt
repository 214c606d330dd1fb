/*
 * Hosts a search screen: an input field with a recent-search tag list, which starts a result
 * screen for the entered keyword. Views are looked up once through a per-activity id cache and
 * reused by every handler. A search comes from the keyboard's search action or a history tag, and
 * `startSearch` records it in `SearchHistory` before starting the result screen. `onResume`
 * rebuilds the tag list from that history, and the code there returns to this screen, either
 * closing it or clearing the field. The history views show only while the field is empty and
 * history has entries.
 */
package com.netease.boo.ui.quickLocate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.netease.boo.ui.upload.TagFlowLayout
import com.netease.qin.R
import unnamed.ClearSearchListener
import unnamed.FlowLayout
import unnamed.HideKeyboardAction
import unnamed.LockCheckActivity
import unnamed.QuickLocateSearchClick
import unnamed.QuickLocateSearchClickAction
import unnamed.SearchHistory
import androidx.core.widget.doAfterTextChanged
import unnamed.TagList
import unnamed.ViewUtils
import unnamed.fadeIn
import unnamed.setClickAction
import unnamed.setGone
import android.view.inputmethod.EditorInfo

class QuickLocateSearchActivity : LockCheckActivity() {

    companion object {
        const val SEARCH_REQUEST_CODE = 0
    }


    /**
     * Filled lazily by `getCachedView`. Only non-null lookups are stored, so an id missing from
     * the layout is searched again on every call.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * A cached view is cast to T unchecked. Asking for the wrong type with an id already cached
     * fails at the caller's use site, not here.
     */
    fun <T : View> getCachedView(id: Int): T? {
        val cachedView = viewCache[id]
        return if (cachedView != null) {
            @Suppress("UNCHECKED_CAST")
            cachedView as T
        } else {
            val view = findViewById<T?>(id)
            if (view != null) {
                viewCache[id] = view
            }
            view
        }
    }

    /**
     * The three history views are always toggled together. Every caller uses !!, so the layout
     * must contain all three or this throws.
     */
    fun hideHistoryViews() {
        getCachedView<TagFlowLayout>(R.id.tagFlowLayout)!!.setGone()
        getCachedView<TextView>(R.id.historyTitleTextView)!!.setGone()
        getCachedView<ImageView>(R.id.historyClearView)!!.setGone()
    }

    /**
     * Trimming decides validity: "  cat " searches "cat", while "   " only shows a short toast and
     * records nothing. The keyword is added to history before launch, so `onResume` on return
     * lists it as a tag.
     */
    fun startSearch(text: String) {
        val keyword = text.trim()
        if (keyword.isNotEmpty()) {
            // close keyboard
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(getCachedView<EditText>(R.id.searchEditText)!!.windowToken, 0)
            getCachedView<EditText>(R.id.searchEditText)!!.clearFocus()
            SearchHistory.addToHistory(keyword)
            startActivityForResult(Intent(this@QuickLocateSearchActivity, QuickLocateResultActivity::class.java).apply {
                putExtra("keyword", keyword)
            }, SEARCH_REQUEST_CODE)
        } else {
            ViewUtils.showToast(this@QuickLocateSearchActivity, "无效关键词", Toast.LENGTH_SHORT)
        }
    }

    private fun showHistoryViews() {
        getCachedView<TagFlowLayout>(R.id.tagFlowLayout)!!.fadeIn()
        getCachedView<TextView>(R.id.historyTitleTextView)!!.fadeIn()
        getCachedView<ImageView>(R.id.historyClearView)!!.fadeIn()
    }

    /**
     * Only `SEARCH_REQUEST_CODE` is handled. Result 1 closes this screen too. Result 2 refocuses
     * and empties the field. Any other result leaves the screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            SEARCH_REQUEST_CODE -> {
                when (resultCode) {
                    1 -> {
                        finish()
                    }
                    2 -> {
                        val inputMethodToast = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        getCachedView<EditText>(R.id.searchEditText)!!.requestFocus()
                        // The keyboard request is posted 200 ms after focus is requested rather
                        // than called at once.
                        getCachedView<EditText>(R.id.searchEditText)!!.postDelayed({ inputMethodToast.showSoftInput(getCachedView<EditText>(R.id.searchEditText), 0) }, 200)
                        // Emptying the field fires the text watcher set in `onCreate`, which shows
                        // the history views if history is non-empty.
                        getCachedView<EditText>(R.id.searchEditText)!!.setText("")
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Uses the same fade pair as `onCreate` and `onPause`.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quick_locate_search)
        getCachedView<EditText>(R.id.searchEditText)!!.requestFocus()
        // Returns true only for the search action, so other editor actions go to default handling.
        // The text is read at that moment, untrimmed, and `startSearch` trims it.
        getCachedView<EditText>(R.id.searchEditText)!!.setOnEditorActionListener { _, actionId, _ -> (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) startSearch(getCachedView<EditText>(R.id.searchEditText)!!.text.toString()) } }
        // Typing any character hides the history views. Clearing the field shows them again only
        // when history exists.
        getCachedView<EditText>(R.id.searchEditText)!!.doAfterTextChanged { if (it.isNullOrEmpty() && SearchHistory.history.isNotEmpty()) showHistoryViews() else hideHistoryViews() }

        getCachedView<ImageView>(R.id.doneSearchView)!!.setClickAction { QuickLocateSearchClick(this@QuickLocateSearchActivity).invoke(it) }
        getCachedView<ImageView>(R.id.searchClearInputView)!!.setClickAction { ClearSearchListener(this@QuickLocateSearchActivity).invoke(it) }
        getCachedView<ImageView>(R.id.backImageView)!!.setClickAction(action = HideKeyboardAction(this@QuickLocateSearchActivity))
        getCachedView<ImageView>(R.id.historyClearView)!!.setClickAction { QuickLocateSearchClickAction(this@QuickLocateSearchActivity).invoke(it) }
    }

    override fun onPause() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val history = SearchHistory.history
        //fresh search history
        val screenWidth = displayMetrics.widthPixels
        // Tag width budget is screen width minus the flow layout's horizontal padding, e.g. 1080 -
        // 48 - 48 = 984 px.
        val calWidth = (screenWidth - getCachedView<TagFlowLayout>(R.id.tagFlowLayout)!!.paddingStart - getCachedView<TagFlowLayout>(R.id.tagFlowLayout)!!.paddingEnd) / 1
        if (history.isNotEmpty()) {
            // With empty history, no provider or adapter is set here, so whatever was set before
            // stays, but the views are hidden below.
            getCachedView<TagFlowLayout>(R.id.tagFlowLayout)!!.setGetViewInterface(object : TagFlowLayout.TagViewProvider {
                override fun getView(parent: FlowLayout, position: Int, data: String): View {
                    return (LayoutInflater.from(this@QuickLocateSearchActivity).inflate(R.layout.item_search_history, getCachedView<TagFlowLayout>(R.id.tagFlowLayout), false) as TextView).apply {
                        val lp = layoutParams
                        // Subtracts the item's own margins, e.g. 984 - 16 - 16 = 952 px, so one
                        // long entry cannot exceed a row's width.
                        maxWidth = calWidth - (if (lp is ViewGroup.MarginLayoutParams) lp.marginStart else 0) - (if (lp is ViewGroup.MarginLayoutParams) lp.marginEnd else 0)
                        text = data
                    }
                }
            })
            getCachedView<TagFlowLayout>(R.id.tagFlowLayout)!!.setAdapter(TagList(history))
            getCachedView<TagFlowLayout>(R.id.tagFlowLayout)!!.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                    // Reads the history list at click time, not the list given to the adapter. The
                    // position therefore relies on both lists having the same order.
                    startSearch(SearchHistory.history[position])
                    return false
                }
            })
        }

        // Applies the same visibility rule as the text watcher, because returning to this screen
        // does not fire that watcher.
        if (getCachedView<EditText>(R.id.searchEditText)!!.length() <= 0 && history.isNotEmpty()) {
            showHistoryViews()
        } else {
            hideHistoryViews()
        }
    }

}
