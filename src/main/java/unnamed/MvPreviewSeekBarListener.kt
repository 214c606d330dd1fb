/*
 * Handles seeking in the preview activity: the time label follows the bar, touch start raises
 * isSeeking with a short vibration, and release seeks the player.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.SeekBar
import com.netease.boo.ui.mv.SampleMVPreviewActivity

class MvPreviewSeekBarListener(
    val activity: SampleMVPreviewActivity
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        activity.viewBinding.currentTimeText.text = DurationFormatter.format(progress.toLong(), false)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        activity.isSeeking = true
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(30, 1))
        } else {
            vibrator.vibrate(30)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        activity.isSeeking = false
        // The position is duration times progress over max, multiplied first to keep precision;
        // for example, 60000 × 25 / 100 gives 15000.
        activity.player?.seekTo(activity.player?.duration!! * seekBar.progress.toLong() / seekBar.max)
    }
}
