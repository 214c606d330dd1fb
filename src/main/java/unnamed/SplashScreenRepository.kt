/*
 * Keeps a small cache of splash covers for the signed-in user in the app cache directory and
 * builds the display config for one of them. sync checks the feature flag, the user id, the child
 * ids and how many files are already cached. It then fetches the cover list on IO, saves it to
 * AppPreferences under the user id, and hands each image to Glide. DownloadButDoNotSet moves each
 * finished download into splashDir, where getSplashScreenView pairs it with the entry whose
 * mediaId equals the file name.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.netease.boo.model.MediaSplashScreen
import com.netease.boo.core.Application
import com.netease.boo.model.TargetKind
import com.netease.boo.util.view.SplashScreenView
import kotlinx.coroutines.GlobalScope
import java.io.File

object SplashScreenRepository {

    /** Set once this run has shown the cover, or passed it by: the cover shows at most once a run. */
    @JvmField
    var syncing = false

    private val tempDir = File(Application.appContext.cacheDir, "splash_screen_temp")

    private val splashDir = File(Application.appContext.cacheDir, "splash_screen")

    /**
     * Runs on first access to the object and clears copies that an earlier run left in tempDir; it
     * is launched without waiting.
     */
    init {
        GlobalScope.launchIo {
            tempDir.deleteRecursively()
        }
    }

    /**
     * Setting the whole saved map to null drops entries for every user, not only the current one.
     */
    fun clearCache() {
        splashDir.deleteRecursively()
        tempDir.deleteRecursively()
        AppPreferences.mediaSplashScreen = null
    }

    fun isSyncDue(): Boolean {
        val current = System.currentTimeMillis()
        // No stored time counts as 0, so the first check is due. Example: last 1_000 and interval
        // 500 give now 1_600 → 600 > 500, due; at 1_500 it is not, since the test is strict.
        val lastTime = AppPreferences.lastTimeMillisToShowSplashScreen ?: 0L
        return (current - lastTime) > AppPreferences.androidConfig.splashScreen.showNextSplashScreenTimeIntervalMillis
    }

    fun updateSyncTime() {
        AppPreferences.lastTimeMillisToShowSplashScreen = System.currentTimeMillis()
    }

    fun sync() {
        if (!AppPreferences.isUsingSplashScreen()) {
            return
        }
        val myId = AppPreferences.user?.userId
        if (myId.isNullOrBlank()) {
            return
        }

        // Child ids are cached per user id; on a miss they come from ChildrenRepository, and the
        // stored map is replaced by one holding only this user.
        val idsFromPrefs = AppPreferences.supportedSplashScreenChildIds?.get(myId)
        val childIds = idsFromPrefs ?: run {
            val children = ChildrenRepository.getChildrenCopy()
            val ids = children.map { it.id }
            AppPreferences.supportedSplashScreenChildIds = mapOf(myId to ids)
            ids
        }
        if (childIds.isEmpty()) {
            return
        }
        val files = splashDir.listFiles()
        // Three or more files already in splashDir skip the fetch; a missing directory gives null
        // and counts as zero.
        if ((files?.size ?: 0) > 2) {
            return
        }

        GlobalScope.launchMain {
            syncSplashScreens(myId, childIds)
        }
    }

    private suspend fun syncSplashScreens(userId: String, childIds: List<String>) {
        val result = CallResult.request { withIoContext { SplashScreenApi.fetchSplashScreens(childIds) } }
        if (result !is SuccessResult) {
            return
        }
        // Remote covers come first, then saved ones whose file still exists in splashDir.
        val remoteSplashScreens = result.data.data.mediaSplashScreens.toMutableList()

        val fileNames = splashDir.listFiles()?.map { it.name } ?: emptyList<String>()
        val localSplashScreens = AppPreferences.mediaSplashScreen?.get(userId)
            ?.filter { fileNames.contains(it.mediaId) } ?: emptyList()

        // Saving before the downloads finish does not show broken covers, because
        // getSplashScreenView needs both a file and a matching entry.
        val splashScreens = remoteSplashScreens.apply { addAll(localSplashScreens) }
        // Update SP immediately, don't wait for download
        AppPreferences.mediaSplashScreen = mapOf(userId to splashScreens)
        splashDir.mkdirs()
        tempDir.mkdirs()

        for (item in splashScreens) {
            // quality 85, no suffix, not forced
            val imageUrl = ImageUrlBuilder.buildImageUrl(ImageUrlBuilder.INSTANCE, item.fileUrl, "2", item.width, item.height, null, 85, false, 0x50)
            // The loop does not wait for Glide, so the files arrive later, each through its own
            // DownloadButDoNotSet.
            Glide.with(Application.appContext)
                .downloadOnly()
                .load(MediaInfoForLoading(imageUrl, item.mediaId, null, 4))
                .into(DownloadButDoNotSet(item))
        }
    }

    fun getSplashScreenView(): SplashScreenView.DisplayConfig? {
        if (!AppPreferences.isUsingSplashScreen() ||
            !AppPreferences.androidConfig.splashScreen.showSplashScreenServer) {
            return null
        }

        // listFiles gives no order guarantee, so which cached cover is shown is not fixed; a
        // missing or empty directory returns null.
        val mediaFile = splashDir.listFiles()?.firstOrNull() ?: return null
        val myId = AppPreferences.user?.userId ?: ""
        if (myId.isBlank()) {
            return null
        }

        val mediaInfo = AppPreferences.mediaSplashScreen?.get(myId)
            ?.firstOrNull { it.mediaId == mediaFile.name } ?: return null

        // Stored times are microseconds: 5_000_000 micros divided by 1000 gives 5_000 ms.
        val timeTakenMillis = mediaInfo.timeTakenLocalMicros / 1000
        val birthdayMillis = mediaInfo.childInfo.birthdayMicros / 1000
        val situation = TargetKind.values().firstOrNull { kind -> kind.value == mediaInfo.childInfo.albumType }
            ?: TargetKind.CHILD
        val ageText = DateFormatter.formatAge(timeTakenMillis, birthdayMillis, false, true, situation)
        return SplashScreenView.DisplayConfig(
            mediaFile,
            mediaInfo.childInfo.childName,
            ageText,
            mediaInfo.width,
            mediaInfo.height,
            mediaInfo.faceRegion
        )
    }

    /**
     * Takes a cover's downloaded file without showing it: copied into tempDir first and then moved
     * into splashDir under the media id, so getSplashScreenView never finds a half-written file.
     */
    private class DownloadButDoNotSet(private val item: MediaSplashScreen) : CustomTarget<File>() {
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            val temp = File(tempDir, item.mediaId)
            resource.copyTo(temp, overwrite = true)
            temp.renameTo(File(splashDir, item.mediaId))
        }

        /**
         * There is nothing to release, since this target never puts the file on a view.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }
}
