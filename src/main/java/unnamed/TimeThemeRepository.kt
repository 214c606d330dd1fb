package unnamed

import com.bumptech.glide.Glide
import com.netease.boo.core.Application
import com.netease.boo.model.server.timeTheme.TimeTheme
import com.netease.boo.network.response.TimeThemeResp
import java.io.File
import kotlinx.coroutines.launch

/**
 * The MV themes of the Time tab and their files: the themes synced from the server (newest first),
 * each theme's media cached for playing, the background music by music type and the default
 * ending and music copied from the app's assets.
 */
object TimeThemeRepository {
    @JvmField val rootDir = File(Application.appContext.cacheDir, "time_theme")
    @JvmField val bgmDir = File(rootDir, "bgm")
    @JvmField val themeDir = File(rootDir, "theme")
    @JvmField val tempDir = File(rootDir, "temp")
    @JvmField val defaultDir = File(rootDir, "default")
    @JvmField val endingVideoFile = File(defaultDir, "mv_ending.mp4")
    @JvmField val defaultBgmFile = File(defaultDir, "mv_default_bgm.mp3")

    val themes = mutableListOf<TimeTheme>()
    /** The newest cursor of the last sync, which the Time tab's badge compares with the one seen. */
    var curThemeId: String? = null
    var isInitialized = false
    var isSyncing = false
    var isLoadingMore = false

    /** Theme files are reported here: ThemeCacheSuccessEvent or TimeThemeCacheFailedEvent. */
    val eventBus = EventBus<Any>()

    @JvmName("copyOfThemes")
    fun getThemes(): List<TimeTheme> = themes.toList()

    fun getTheme(themeId: String): TimeTheme? = themes.firstOrNull { it.id == themeId }

    /** Pages to older themes from the last one; the callback gets them, or null when the request fails. */
    fun loadMoreThemes(callback: (List<TimeTheme>?) -> Unit) {
        val cursor = themes.lastOrNull()?.cursor ?: return callback(emptyList())
        isLoadingMore = true
        DispatcherProvider.INSTANCE.launchMain {
            val result = CallResult.request { TimeApiService.getTimeThemes(cursor, "EARLIEST", 20) }
            val older = (result as? SuccessResult)?.data?.data?.timeThemes?.sortedWith(TimeThemeDateComparator())
            older?.let { themes.addAll(it) }
            isLoadingMore = false
            callback(older)
        }
    }

    /**
     * Makes a theme's files local: the assets' ending and default music, then each media of the theme
     * (through the app's image loading, which opens private files with their media token), under
     * themeDir/<theme id>. Posts ThemeCacheSuccessEvent with the files by media id and the music of
     * the theme's type (else the default), or TimeThemeCacheFailedEvent.
     */
    fun cacheTheme(theme: TimeTheme) {
        DispatcherProvider.INSTANCE.launch {
            val cached = try {
                withIoContext {
                    SyncDefaultAssetsContinuation(null).invokeSuspend(Unit)
                    val dir = File(themeDir, theme.id).apply { mkdirs() }
                    theme.themeInfo.media.associate { media ->
                        val file = File(dir, media.id)
                        if (!file.exists()) {
                            Glide.with(Application.appContext).downloadOnly()
                                .load(MediaInfoForLoading(media.url, media.id, "")).submit().get().copyTo(file)
                        }
                        media.id to file
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            withMainContext {
                if (cached == null) {
                    eventBus.post(TimeThemeCacheFailedEvent(theme.id))
                } else {
                    val bgm = File(bgmDir, theme.themeInfo.config.bgType).listFiles()?.firstOrNull { it.isFile } ?: defaultBgmFile
                    eventBus.post(ThemeCacheSuccessEvent(theme.id, cached, endingVideoFile, bgm))
                }
            }
        }
    }
}
