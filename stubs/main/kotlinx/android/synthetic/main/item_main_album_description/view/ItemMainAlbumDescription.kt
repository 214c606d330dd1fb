// Stand-in for the Kotlin Android Extensions' synthetic properties of layout item_main_album_description
// (the compiler plugin that generated them is gone from Kotlin): each finds its view by id.
@file:JvmName("ItemMainAlbumDescriptionViewKt")

package kotlinx.android.synthetic.main.item_main_album_description.view

import android.view.View
import android.widget.TextView
import com.netease.qin.R

val View.mainDescTextView: TextView get() = findViewById(R.id.mainDescTextView)
