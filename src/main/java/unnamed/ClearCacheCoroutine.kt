/*
 * Empties two repository cache directories and Glide's disk cache, then, inside withMainContext,
 * dismisses the dialog, resets the cache-size label to its default text and shows a success toast.
 * The two helpers below sum the sizes of a directory's files and empty a directory.
 */
package unnamed

import android.widget.TextView
import com.bumptech.glide.Glide
import com.netease.boo.core.Application
import com.netease.boo.ui.SettingActivity
import com.netease.qin.R
import kotlinx.coroutines.delay
import java.io.File

suspend fun clearCache(dialog: androidx.appcompat.app.AlertDialog, activity: SettingActivity) {
    delay(100)
    TimeThemeRepository.rootDir.clearFiles()
    TimePosterRepository.cacheDir.clearFiles()
    Glide.get(Application.appContext).clearDiskCache()
    // The UI updates run only after all three clears have returned.
    withMainContext {
        dialog.dismiss()
        activity.findViewById<TextView>(R.id.cacheVolumeTextView).setText(activity.getString(R.string.setting_cache_default_size_text))
        ViewUtils.showToast(activity, "清理成功")
    }
}

/** The bytes of the files under [dir] (0 when it is missing). */
fun directorySize(dir: File): Long = dir.walk().filter { it.isFile }.sumOf { it.length() }

/** Empties the directory, keeping it. */
fun File.clearFiles() { listFiles()?.forEach { it.deleteRecursively() } }
