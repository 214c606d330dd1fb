// Stand-in for the Kotlin Android Extensions' synthetic properties of layout frame_empty_album
// (the compiler plugin that generated them is gone from Kotlin): each finds its view by id.
@file:JvmName("FrameEmptyAlbumKt")

package kotlinx.android.synthetic.main.frame_empty_album

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.netease.qin.R

/**
 * requireView throws IllegalStateException before the fragment's view exists or after it is
 * destroyed, while the plugin's synthetic properties gave null there.
 */
val Fragment.imageCountTextView: TextView get() = requireView().findViewById(R.id.imageCountTextView)
val Fragment.videoCountTextView: TextView get() = requireView().findViewById(R.id.videoCountTextView)
val Fragment.childInfoLayoutInclude: ConstraintLayout get() = requireView().findViewById(R.id.childInfoLayoutInclude)
val Fragment.refreshLayout: SwipeRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
val Fragment.uploadGuideLayout: LinearLayout get() = requireView().findViewById(R.id.uploadGuideLayout)
val Fragment.blessingPendant: ImageView get() = requireView().findViewById(R.id.blessingPendant)
val Fragment.msgBoardLayoutInclude: LinearLayout get() = requireView().findViewById(R.id.msgBoardLayoutInclude)
val Fragment.msgBoardDescTextView: TextView get() = requireView().findViewById(R.id.msgBoardDescTextView)
val Fragment.msgBoardCheckTextView: TextView get() = requireView().findViewById(R.id.msgBoardCheckTextView)
val Fragment.msgBoardCheckLayout: LinearLayout get() = requireView().findViewById(R.id.msgBoardCheckLayout)
val Fragment.msgBoardCloseView: ImageView get() = requireView().findViewById(R.id.msgBoardCloseView)
val Fragment.msgBoardNetworkLeftImage: ImageView get() = requireView().findViewById(R.id.msgBoardNetworkLeftImage)
val Fragment.msgBoardNextImage: ImageView get() = requireView().findViewById(R.id.msgBoardNextImage)
