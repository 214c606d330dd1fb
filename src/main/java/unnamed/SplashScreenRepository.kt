package unnamed

import com.bumptech.glide.Glide
import com.netease.boo.core.Application
import com.netease.boo.model.TargetKind
import com.netease.boo.network.response.MediaSplashScreenResp
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.util.view.SplashScreenView
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.GlobalScope
import java.io.File
import java.io.IOException

/**
 * Keeps splash media in the cache directory: splashDir holds files named by mediaId, and tempDir
 * is cleared on first use.
 */
object SplashScreenRepository {

    private val tempDir = File(Application.instance.cacheDir, "splash_screen_temp")

    private val splashDir = File(Application.instance.cacheDir, "splash_screen")

    init {
        // Runs once, on the IO dispatcher, the first time the object is touched, so nothing left
        // in tempDir is reused.
        GlobalScope.launchIo {
            tempDir.deleteRecursively()
        }
    }

    fun clearCache() {
        splashDir.deleteRecursively()
        tempDir.deleteRecursively()
        AppPreferences.mediaSplashScreen = null
    }

    fun isSyncDue(): Boolean {
        val current = System.currentTimeMillis()
        // With no stored time, 0 is used, so the first check is due.
        val lastTime = AppPreferences.lastTimeMillisToShowSplashScreen ?: 0L
        return (current - lastTime) > AppPreferences.androidConfig.splashScreen.intervalMillis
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

        val idsFromPrefs = AppPreferences.supportedSplashScreenChildIds?.get(myId)
        // Child ids are cached per user. On a miss the whole map is replaced with an entry for
        // this user only.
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
        // Three or more files already on disk is treated as enough, so no request is made.
        if ((files?.size ?: 0) > 2) {
            return
        }

        GlobalScope.launchMain {
            syncSplashScreens(myId, childIds)
        }
    }

    private suspend fun syncSplashScreens(userId: String, childIds: List<String>) {
        val result: ApiResult<Payload<MediaSplashScreenResp>> = try {
            val resp = withIoContext { SplashScreenApi.fetchSplashScreens(childIds) }
            val code = resp.code()
            val body = resp.body()
            if (code !in 200 until 300) {
                val errorBody = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                // A non-2xx reply with no error body is parsed from an empty string. A null result
                // becomes an HttpError.
                val payload = JsonHelper.fromJson(errorBody ?: "", type, false) as Payload<NullData>?
                when {
                    payload == null -> FailureResult.HttpError(resp.message(), resp)
                    payload.code == "unauthorized" ->
                        FailureResult.ApiError(payload.code, payload.message, payload, resp)
                    else -> FailureResult.ApiError(payload.code, payload.message, payload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                SuccessResult("ok", resp.message(), body, resp)
            } else {
                FailureResult.HttpError(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            JsonEncodingErrorResult.create(
                e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
            )
        } catch (e: IOException) {
            IoErrorResult.create(
                e, "Android Local: Network Error",
                "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
            )
        } catch (e: JsonDataException) {
            JsonDataErrorResult.create(
                e, "Android Local: Network Error",
                "\u6570\u636e\u9519\u8bef\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5...", e
            )
        }
        if (result !is SuccessResult) {
            return
        }
        val remoteSplashScreens = result.data.data.mediaSplashScreens.toMutableList()

        val fileNames = splashDir.listFiles()?.map { it.name } ?: emptyList()
        // Only local entries whose media file still exists in splashDir are kept.
        val localSplashScreens = AppPreferences.mediaSplashScreen?.get(userId)
            ?.filter { fileNames.contains(it.mediaId) } ?: emptyList()

        // Remote entries come first, then local ones. A mediaId present in both appears twice.
        val splashScreens = remoteSplashScreens.apply { addAll(localSplashScreens) }
        // Update SP immediately, don't wait for download
        AppPreferences.mediaSplashScreen = mapOf(userId to splashScreens)
        splashDir.mkdirs()
        tempDir.mkdirs()

        // Downloads are started through Glide but not awaited. Files appear in splashDir later.
        for (item in splashScreens) {
            val imageUrl = ImageUrlBuilder.buildImageUrl(
                item.fileUrl,
                "2",
                item.width,
                item.height,
                quality = 85
            )
            (Glide.with(Application.instance) as GlideRequests)
                .downloadOnly()
                .load(MediaInfoForLoading(imageUrl, item.mediaId))
                .into(DownloadButDoNotSet(item))
        }
    }

    fun getSplashScreenView(): SplashScreenView.DisplayConfig? {
        if (!AppPreferences.isUsingSplashScreen() ||
            !AppPreferences.androidConfig.splashScreen.enabled) {
            return null
        }

        // Uses whichever file listFiles returns first, and that order is not fixed.
        val mediaFile = splashDir.listFiles()?.firstOrNull() ?: return null
        val myId = AppPreferences.user?.userId ?: ""
        if (myId.isBlank()) {
            return null
        }

        // A file with no matching entry in preferences is not shown.
        val mediaInfo = AppPreferences.mediaSplashScreen?.get(myId)
            ?.firstOrNull { it.mediaId == mediaFile.name } ?: return null

        // Micros to millis, for example 1_500_000 µs becomes 1500 ms.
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
}
