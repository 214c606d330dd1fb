package unnamed

import com.bumptech.glide.Glide
import com.netease.boo.core.Application
import java.io.File

/** Downloads the background music of the MV themes into their music type's folder. */
class BgmDownloadManager {
    /** One music file: its folder (by music type) and its URL. */
    data class BgmCacheEntry(val dir: File, val url: String)

    /** Fetches each file not yet in its folder, through a temporary file so a broken download leaves none; runs on the caller's thread. */
    fun newTask(entries: List<BgmCacheEntry>) {
        for (entry in entries) {
            val target = File(entry.dir, entry.url.substringAfterLast('/'))
            if (target.exists()) continue
            try {
                val downloaded = Glide.with(Application.appContext).downloadOnly().load(entry.url).submit().get()
                entry.dir.mkdirs()
                val temp = File(TimeThemeRepository.tempDir.apply { mkdirs() }, target.name)
                downloaded.copyTo(temp, true)
                temp.renameTo(target)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        @JvmField
        val instance = BgmDownloadManager()
    }
}
