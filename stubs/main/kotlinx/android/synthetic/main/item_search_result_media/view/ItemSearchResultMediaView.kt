// Stand-in for the Kotlin Android Extensions' synthetic properties of layout item_search_result_media
// (the compiler plugin that generated them is gone from Kotlin): each finds its view by id.
@file:JvmName("ItemSearchResultMediaViewKt")

package kotlinx.android.synthetic.main.item_search_result_media.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.qin.R

val View.mediaImageView: ImageView get() = findViewById(R.id.mediaImageView)
val View.privacyImageView: ImageView get() = findViewById(R.id.privacyImageView)
val View.videoTimeTextView: TextView get() = findViewById(R.id.videoTimeTextView)
val View.mediaSelectorCheckBox: ImageView get() = findViewById(R.id.mediaSelectorCheckBox)
