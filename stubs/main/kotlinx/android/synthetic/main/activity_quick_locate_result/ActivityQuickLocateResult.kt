// Stand-in for the Kotlin Android Extensions' synthetic properties of layout activity_quick_locate_result
// (the compiler plugin that generated them is gone from Kotlin): each finds its view by id.
@file:JvmName("ActivityQuickLocateResultKt")

package kotlinx.android.synthetic.main.activity_quick_locate_result

import android.app.Activity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R

/**
 * Each read calls findViewById again, while the plugin's synthetic properties read from a view
 * cache kept per activity.
 */
val Activity.searchBar: LinearLayout get() = findViewById(R.id.searchBar)
val Activity.backImageView: ImageView get() = findViewById(R.id.backImageView)
val Activity.searchEditText: EditText get() = findViewById(R.id.searchEditText)
val Activity.searchClearInputView: ImageView get() = findViewById(R.id.searchClearInputView)
val Activity.doneSearchView: ImageView get() = findViewById(R.id.doneSearchView)
val Activity.selectedMediaNumTextView: TextView get() = findViewById(R.id.selectedMediaNumTextView)
val Activity.typeListView: RecyclerView get() = findViewById(R.id.typeListView)
val Activity.selectTextView: TextView get() = findViewById(R.id.selectTextView)
val Activity.searchResultViewPager: ViewPager get() = findViewById(R.id.searchResultViewPager)
val Activity.batchBottomLayout: LinearLayout get() = findViewById(R.id.batchBottomLayout)
val Activity.addTagTabTextView: TextView get() = findViewById(R.id.addTagTabTextView)
val Activity.shareTabTextView: TextView get() = findViewById(R.id.shareTabTextView)
val Activity.downloadLayout: FrameLayout get() = findViewById(R.id.downloadLayout)
val Activity.loadingView: LoadingView get() = findViewById(R.id.loadingView)
