// Stand-in for the Kotlin Android Extensions' synthetic properties of layout item_search_result_location
// (the compiler plugin that generated them is gone from Kotlin): each finds its view by id.
@file:JvmName("ItemSearchResultLocationViewKt")

package kotlinx.android.synthetic.main.item_search_result_location.view

import android.view.View
import android.widget.TextView
import com.netease.qin.R

val View.locationTextView: TextView get() = findViewById(R.id.locationTextView)
