/*
 * Shows a loading dialog that the user cannot dismiss when this action runs as a function. It then
 * clears the cache in an IO coroutine started from the settings activity, passing that dialog to
 * clearCache.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.netease.boo.ui.SettingActivity
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R

class ClearCacheAction(
    private val activity: SettingActivity
) : (() -> Unit) {

    override fun invoke() {
        TrackingEvent(1).dispatch()

        val clearingDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_cache_clearing, null)

        // setCancelable(false) stops back presses and outside taps from closing the dialog while
        // clearing runs.
        val clearingDialog = AlertDialog.Builder(activity, R.style.NormalDialogStyle_WindowDim)
            .setView(clearingDialogView)
            .setCancelable(false)
            .create()

        (clearingDialogView.findViewById<View>(R.id.loadingView) as LoadingView).restartLoading()
        clearingDialog.show()

        // The dialog is already showing before the IO work starts, so it stays up until clearCache
        // handles it.
        activity.launchIo { clearCache(clearingDialog, activity) }
    }

}
