// Stand-in for the Kotlin Android Extensions' synthetic properties of layout item_search_result_desc
// (the compiler plugin that generated them is gone from Kotlin): each finds its view by id.
@file:JvmName("ItemSearchResultDescViewKt")

package kotlinx.android.synthetic.main.item_search_result_desc.view

import android.view.View
import android.widget.TextView
import com.netease.qin.R

val View.descInfoPanelTextView: TextView get() = findViewById(R.id.descInfoPanelTextView)
