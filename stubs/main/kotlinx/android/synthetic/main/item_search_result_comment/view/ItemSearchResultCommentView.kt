// Stand-in for the Kotlin Android Extensions' synthetic properties of layout item_search_result_comment
// (the compiler plugin that generated them is gone from Kotlin): each finds its view by id.
@file:JvmName("ItemSearchResultCommentViewKt")

package kotlinx.android.synthetic.main.item_search_result_comment.view

import android.view.View
import android.widget.TextView
import com.netease.qin.R

val View.commentTextView: TextView get() = findViewById(R.id.commentTextView)
