/*
 * LocalMedia models one photo or video from the device gallery, serialized with a Moshi adapter.
 * prepare loads cached hash info for the file, and applyMetadata copies its remote path, MIME type
 * and duration onto the object, then derives the media type and whether the type is supported.
 * Only after that should updateSelectable or getUnselectableReason run, since both read remotePath
 * and isSupportedType, which start empty and false.
 */
package com.netease.boo.model

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import com.netease.boo.model.config.UserLevelConfig
import com.netease.boo.repository.UploadRepository
import com.netease.qin.R
import com.squareup.moshi.JsonClass
import unnamed.AppPreferences
import unnamed.ChildrenRepository
import unnamed.LocalAlbumRepository
import unnamed.LocalMediaRepository
import unnamed.MediaCacheRepository

@JsonClass(generateAdapter = true)
data class LocalMedia(
    val uri: Uri,
    val uriString: String,
    var type: MediaType,
    var mimeType: String,
    val width: Int,
    val height: Int,
    val hashCacheKey: String,
    val size: Long,
    var description: String,
    var timeTakenMicros: Long,
    var fileTimeMicros: Long,
    val fileName: String?,
    val filePath: String,
    var videoDurationMillis: Long? = null,
    var tags: List<String>,
    val mediaStoreId: Long = 0
) {
    var sizeBytes: Long = 0L

    // 由 applyMetadata 填充
    var remotePath: String = ""

    // 保存原始的 timeTakenMicros
    var originalTimeMicros: Long = timeTakenMicros

    var isSelected = false

    /**
     * Transient properties are skipped by the JSON adapter, so selectability must be recomputed
     * with updateSelectable after loading.
     */
    @Transient
    var isSelectable = false
    var isSupportedType = false // JPEG、MP4 或上传支持的 MIME 类型

    /**
     * @param resources 用于获取字符串资源
     * @param isVip 用户是否为VIP
     * @return 不可选原因的字符串；没有当前孩子时返回空字符串 ""
     */
    fun getUnselectableReason(resources: Resources, isVip: Boolean): String {
        // Without a current child there is no reason to show, so the empty string is returned.
        val currentChild = ChildrenRepository.getCurrentChild() ?: return ""
        val config = AppPreferences.androidConfig.run { if (isVip) vip else nonVip }

        // Branch order sets priority: an already uploaded file reports that reason even if it is
        // also too big or too long.
        return when {
            MediaCacheRepository.containsHash(currentChild.id, remotePath) -> {
                resources.getString(R.string.localAlbum_unselectableReason_uploaded)
            }

            // The limit is shown in whole GiB by integer division, e.g. 2147483648 bytes gives 2.
            size >= config.maxUploadFileSize -> {
                resources.getString(
                    R.string.localAlbum_unselectableReason_tooBig,
                    config.maxUploadFileSize / 1024 / 1024 / 1024
                )
            }

            !isSupportedType -> {
                resources.getString(R.string.localAlbum_unselectableReason_fileType)
            }

            type == MediaType.VIDEO -> {
                val videoMaxLength = config.video.maxDurationSeconds
                // Rounds to the nearest second, with null read as 0: 1499 ms gives 1, 1500 ms
                // gives 2.
                val seconds = ((videoDurationMillis ?: 0L) + 500) / 1000

                if (seconds in 0..videoMaxLength) {
                    resources.getString(R.string.localAlbum_unselectableReason_other)
                } else {
                    resources.getString(R.string.localAlbum_unselectableReason_tooLong)
                }
            }

            else -> {
                resources.getString(R.string.localAlbum_unselectableReason_other)
            }
        }
    }

    fun updateSelectable(currentChild: Child?, levelConfig: UserLevelConfig, cacheCheck: Boolean) {
        if (currentChild == null) {
            isSelectable = false
            return
        }

        val videoMaxLength = levelConfig.video.maxDurationSeconds
        // A null duration stays null and passes the length test below.
        val videoLength = videoDurationMillis?.run { (this + 500) / 1000 }
        // With cacheCheck false, the upload cache is not consulted and the file counts as not
        // uploaded.
        val isUploaded = if (cacheCheck) {
            MediaCacheRepository.containsHash(currentChild.id, remotePath)
        } else {
            false
        }
        // An empty file (size 0) is never selectable, and a size equal to the limit still passes.
        isSelectable = isSupportedType && size in 1..levelConfig.maxUploadFileSize && (
                type != MediaType.VIDEO || videoLength == null ||
                    videoLength in 0..videoMaxLength
                ) && !isUploaded
    }

    suspend fun prepare(context: Context) {
        // 填充字段
        LocalMediaRepository.generateInfo(context, hashCacheKey, uri, size).let {
            applyMetadata(it)
        }
    }

    fun applyMetadata(cachedHash: LocalAlbumRepository.CachedHash?) {
        // A null cachedHash clears remotePath and mimeType to empty and the duration to null.
        remotePath = cachedHash?.remotePath.orEmpty()
        mimeType = cachedHash?.mimeType.orEmpty()
        videoDurationMillis = cachedHash?.durationMillis
        if (mimeType == "image/jpeg") {
            type = MediaType.IMAGE
            isSupportedType = true
        } else if (mimeType == "video/mp4") {
            type = MediaType.VIDEO
            isSupportedType = true
        } else {
            // Any other MIME type is a video only if it is listed in videoMimeTypes, otherwise an
            // image.
            type =
                if (mimeType in UploadRepository.videoMimeTypes) {
                    MediaType.VIDEO
                } else {
                    MediaType.IMAGE
                }
            isSupportedType = cachedHash != null && cachedHash.mimeType in UploadRepository.supportedMimeTypes
        }
    }
}
