/*
 * Holds the MV player screen's root frame and its twelve child views, each looked up once by id,
 * so callers reach them as fields instead of searching the tree again. The inflate method builds
 * the layout without a parent and fills each field. The root is not attached anywhere, so the
 * caller must set it as content or add it to a parent.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R

/** View binding of activity_mv_preview (the MV player), in the form the Android build generates. */
class MvPreviewBinding(
    @JvmField val root: FrameLayout,
    @JvmField val backImageView: ImageView,
    @JvmField val loadingView: LoadingView,
    @JvmField val pendingDisplay: LinearLayout,
    @JvmField val previewImageView: ImageView,
    @JvmField val seekBar: SeekBar,
    @JvmField val shareLabelTextView: TextView,
    @JvmField val shareTextView: TextView,
    @JvmField val stopImageView: ImageView,
    @JvmField val themeDescTextView: TextView,
    @JvmField val themeInfoPlayingLayout: LinearLayout,
    @JvmField val themeTitleTextView: TextView,
    @JvmField val timeText: TextView
) {
    companion object {
        /**
         * Lets Java call MvPreviewBinding.inflate directly, without going through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MvPreviewBinding {
            // With a null parent and attachToRoot false, the layout's own root comes back
            // unattached. The cast needs that root to be a FrameLayout, or it throws
            // ClassCastException.
            val root = inflater.inflate(R.layout.activity_mv_preview, null, false) as FrameLayout
            // Arguments follow the constructor's order. An id missing from the layout gives null,
            // which Kotlin's check on the non-null parameters rejects right here with a
            // NullPointerException.
            return MvPreviewBinding(root, root.findViewById(R.id.backImageView), root.findViewById(R.id.loadingView), root.findViewById(R.id.pendingDisplay),
                root.findViewById(R.id.previewImageView), root.findViewById(R.id.seekBar), root.findViewById(R.id.shareLabelTextView),
                root.findViewById(R.id.shareTextView), root.findViewById(R.id.stopImageView), root.findViewById(R.id.themeDescTextView),
                root.findViewById(R.id.themeInfoPlayingLayout), root.findViewById(R.id.themeTitleTextView), root.findViewById(R.id.timeText))
        }
    }
}
