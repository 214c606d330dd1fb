/*
 * Builds the sample MV player screen's binding by inflating its layout and looking up each of its
 * nine child views by id, from the player view and seek bar to the time and title texts.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.netease.qin.R

/** View binding of activity_sample_mv_preview (the sample MV's player), in the form the Android build generates. */
class SampleMvPreviewBinding(
    @JvmField val root: FrameLayout,
    @JvmField val backImageView: ImageView,
    @JvmField val coverImageView: ImageView,
    @JvmField val currentTimeText: TextView,
    @JvmField val descTextView: TextView,
    @JvmField val playImageView: ImageView,
    @JvmField val playerView: StyledPlayerView,
    @JvmField val seekBar: SeekBar,
    @JvmField val titleTextView: TextView,
    @JvmField val totalTimeText: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SampleMvPreviewBinding {
            // Inflating without a parent ignores the root's layout_ attributes, and the layout's
            // root must be a FrameLayout or the cast throws.
            val root = inflater.inflate(R.layout.activity_sample_mv_preview, null, false) as FrameLayout
            // Arguments follow the constructor's order, and an id missing from the layout passes
            // null into a non-null parameter, which throws at construction.
            return SampleMvPreviewBinding(root, root.findViewById(R.id.backImageView), root.findViewById(R.id.coverImageView), root.findViewById(R.id.currentTimeText),
                root.findViewById(R.id.descTextView), root.findViewById(R.id.playImageView), root.findViewById(R.id.playerView), root.findViewById(R.id.seekBar),
                root.findViewById(R.id.titleTextView), root.findViewById(R.id.totalTimeText))
        }
    }
}
