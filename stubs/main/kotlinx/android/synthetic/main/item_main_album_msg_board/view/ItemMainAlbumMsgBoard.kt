// Stand-in for the Kotlin Android Extensions' synthetic properties of layout item_main_album_msg_board
// (the compiler plugin that generated them is gone from Kotlin): each finds its view by id.
@file:JvmName("ItemMainAlbumMsgBoardViewKt")

package kotlinx.android.synthetic.main.item_main_album_msg_board.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.qin.R

val View.msgBoardDescTextView: TextView get() = findViewById(R.id.msgBoardDescTextView)
val View.msgBoardCheckTextView: TextView get() = findViewById(R.id.msgBoardCheckTextView)
val View.msgBoardCheckLayout: LinearLayout get() = findViewById(R.id.msgBoardCheckLayout)
val View.msgBoardLayout: LinearLayout get() = findViewById(R.id.msgBoardLayout)
val View.msgBoardCloseView: ImageView get() = findViewById(R.id.msgBoardCloseView)
val View.msgBoardNetworkLeftImage: ImageView get() = findViewById(R.id.msgBoardNetworkLeftImage)
val View.msgBoardNextImage: ImageView get() = findViewById(R.id.msgBoardNextImage)
