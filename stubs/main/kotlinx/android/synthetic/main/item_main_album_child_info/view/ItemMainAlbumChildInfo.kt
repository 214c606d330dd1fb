// Stand-in for the Kotlin Android Extensions' synthetic properties of layout item_main_album_child_info
// (the compiler plugin that generated them is gone from Kotlin): each finds its view by id.
@file:JvmName("ItemMainAlbumChildInfoViewKt")

package kotlinx.android.synthetic.main.item_main_album_child_info.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.boo.util.view.ChildAvatarView
import com.netease.qin.R

val View.imageCountTextView: TextView get() = findViewById(R.id.imageCountTextView)
val View.videoCountTextView: TextView get() = findViewById(R.id.videoCountTextView)
val View.memberCountTextView: TextView get() = findViewById(R.id.memberCountTextView)
val View.childAvatarImageView: ChildAvatarView get() = findViewById(R.id.childAvatarImageView)
val View.blessingPendant: ImageView get() = findViewById(R.id.blessingPendant)
val View.childNameTextView: TextView get() = findViewById(R.id.childNameTextView)
val View.childAgeTextView: TextView get() = findViewById(R.id.childAgeTextView)
