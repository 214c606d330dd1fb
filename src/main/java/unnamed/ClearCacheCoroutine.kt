package unnamed

import android.widget.TextView
import com.bumptech.glide.Glide
import com.netease.boo.core.Application
import com.netease.boo.ui.SettingActivity
import com.netease.qin.R
import kotlinx.coroutines.delay

suspend fun clearCache(dialog: androidx.appcompat.app.AlertDialog, activity: SettingActivity) {
    delay(100)
    BgmCacheFiles.rootDir.clearFiles()
    TimePosterRepository.cacheDir.clearFiles()
    // Caches are cleared before switching to the main context, and Glide rejects clearDiskCache on
    // the main thread.
    Glide.get(Application.appContext).clearDiskCache()
    // The dialog and views are touched only on the main thread.
    withMainContext {
        dialog.dismiss()
        (activity.findCachedViewById(ViewIds.cacheVolumeTextView) as TextView).setText(activity.getString(R.string.setting_cache_default_size_text))
        activity.showToast("清理成功")
    }
}
