// Stand-in for the Kotlin Android Extensions' synthetic properties of layout item_search_result_tag_group
// (the compiler plugin that generated them is gone from Kotlin): each finds its view by id.
@file:JvmName("ItemSearchResultTagGroupViewKt")

package kotlinx.android.synthetic.main.item_search_result_tag_group.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.netease.qin.R

val View.tagsRecyclerView: RecyclerView get() = findViewById(R.id.tagsRecyclerView)
