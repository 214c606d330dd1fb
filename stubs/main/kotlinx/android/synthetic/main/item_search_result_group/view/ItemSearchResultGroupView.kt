// Stand-in for the Kotlin Android Extensions' synthetic properties of layout item_search_result_group
// (the compiler plugin that generated them is gone from Kotlin): each finds its view by id.
@file:JvmName("ItemSearchResultGroupViewKt")

package kotlinx.android.synthetic.main.item_search_result_group.view

import android.view.View
import android.widget.TextView
import com.netease.qin.R

val View.ageInfoPanelTextView: TextView get() = findViewById(R.id.ageInfoPanelTextView)
val View.mediaDateTextView: TextView get() = findViewById(R.id.mediaDateTextView)
