package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.netease.boo.ui.SettingActivity
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R
import kotlinx.coroutines.delay

/**
 * Being a () -> Unit, an instance can be passed directly as an action.
 */
class ClearCacheAction(
    private val activity: SettingActivity
) : (() -> Unit) {

    override fun invoke() {
        TrackingEvent(1).dispatchEvent()

        val clearingDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_cache_clearing, null)

        // Not cancelable, so the dialog stays up until clearing finishes.
        val clearingDialog = AlertDialog.Builder(activity, R.style.NormalDialogStyle_WindowDim)
            .setView(clearingDialogView)
            .setCancelable(false)
            .create()

        (clearingDialogView.findViewById<View>(R.id.loadingView) as LoadingView).restartLoading()
        clearingDialog.show()

        activity.launch {
            val startTime = System.currentTimeMillis()
            val success = withIO {
                // && short-circuits, so the second cache is cleared only if the first one
                // succeeded.
                WebImageLoader.instance.removeAllCache() && BOOImageRequester.removeAllCache()
            }

            if (success) {
                val duration = System.currentTimeMillis() - startTime
                // The dialog shows for at least 3 s: if clearing took 1200 ms, it waits another
                // 1800 ms.
                if (duration < 3000) {
                    delay(3000 - duration)
                }

                clearingDialog.dismiss()
                activity.simplifiedViewBinding.settingClearCacheContent.setText(R.string.setting_clear_cache_content)
            } else {
                clearingDialog.dismiss()
                AlertDialog.Builder(activity, R.style.NormalDialogStyle_WindowDim)
                    .setTitle(R.string.setting_clear_cache_fail)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            }
        }
    }

}
