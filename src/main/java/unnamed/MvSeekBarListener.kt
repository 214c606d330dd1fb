/*
 * Links an MV preview seek bar to the activity's timeMediaAnimator. While the bar changes it shows
 * the time the thumb points to, and a touch sets isSeeking and gives a short vibration. Releasing
 * the thumb clears isSeeking and moves the animator to the chosen point.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.SeekBar
import com.netease.boo.ui.mv.MVPreviewActivity

class MvSeekBarListener(
    private val activity: MVPreviewActivity
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // The position is the progress fraction times the animator duration; for example, progress
        // 50 of max 100 with duration 8000 gives 4000. This also runs on changes that are not from
        // the user.
        val position = (progress * 1f / activity.viewBinding.seekBar.max) * activity.timeMediaAnimator.duration
        activity.viewBinding.timeText.text = DurationFormatter.format(position.toLong(), false)
    }


    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        activity.isSeeking = true
        //震动
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later this is a 30 ms one-shot at amplitude 1; older devices use the
            // plain 30 ms vibrate call.
            vibrator.vibrate(VibrationEffect.createOneShot(30, 1))
        } else {
            vibrator.vibrate(30)
        }
    }


    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        activity.isSeeking = false
        if (seekBar != null) {
            // 进度条表示 duration 一半的时候，实际 elapsed 应该为 time 实现的一半
            // 而且注意这块是没后续的逻辑了
            val duration = activity.timeMediaAnimator.duration
            // The elapsed value is progress × duration / max, with the multiplication done first;
            // for example, 30 of 100 over 8000 gives 2400.
            val elapsed = seekBar.progress * duration / seekBar.max
            val animator = activity.timeMediaAnimator
            animator.elapsed = elapsed
            animator.updateTime(animator.elapsed, true)
        }
    }
}
