/*
 * Fetches the latest moments, then hides the new-moment tips layout, clears the tips and gives a
 * 30 ms vibration.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** 刷新后隐藏新 Moment 提示并震动 */
internal suspend fun MomentFragment.vibrateMomentTips(refreshLayout: SwipeRefreshLayout) {
    MomentRepository.fetchLatestMoments()

    with(requireView().findViewById<ConstraintLayout>(ViewIds.newMomentTipsLayout)) {
        setInvisible(this)
    }
    clearNewMomentTips()
    val vibrator = refreshLayout.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // VibrationEffect needs API 26, so older devices use vibrate(long); an amplitude of 1 is the
    // weakest nonzero level.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(30, 1))
    } else {
        vibrator.vibrate(30)
    }
}
