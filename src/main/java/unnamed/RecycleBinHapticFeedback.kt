/*
 * Refreshes the current child's recycle bin data on the main dispatcher and gives a short 30 ms
 * vibration as swipe-to-refresh feedback.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.netease.boo.ui.RecycleBinActivity

fun RecycleBinActivity.recycleBinHapticFeedback(swipeRefreshLayout: SwipeRefreshLayout) {
    // The id is read before launching, so the refresh uses the child that is current at call time.
    val currentChildId = this@recycleBinHapticFeedback.currentChild.id
    launchMain {
        this@recycleBinHapticFeedback.updateRecycleBinMediaData(currentChildId)
    }
    with(swipeRefreshLayout.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            vibrate(VibrationEffect.createOneShot(30, 1))
        else
            @Suppress("DEPRECATION")
            vibrate(30)
    }
}
