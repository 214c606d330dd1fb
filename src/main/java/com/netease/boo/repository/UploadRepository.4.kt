package com.netease.boo.repository

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.LruCache
import com.netease.boo.db.tables.UploadDAO
import com.netease.boo.model.MediaType
import com.netease.boo.model.UploadMedia
import java.io.File
import java.util.HashMap
import java.util.LinkedList
import unnamed.AppPreferences
import unnamed.BusEvent
import unnamed.ByteEncodings
import com.netease.boo.repository.ChannelProvider
import unnamed.CoroutineKt.withDefaultContext
import unnamed.CoroutineKt.withMainContext
import unnamed.DebugLog
import unnamed.EventStream
import unnamed.EventSubscriber
import unnamed.ImageFormatDetector
import unnamed.ImageFormatDetector.ImageFormat
import unnamed.KeepName
import unnamed.LocalMediaPrefetcher
import unnamed.UploadState
import unnamed.VideoMetadata.VideoInfo

object UploadRepository {

    interface ProgressListener {

        fun onProgress(id: Int, progress: Float, speed: Float)
    }

    @KeepName
    class FileMimeTypeErrorException(message: String, cause: Throwable?) : Exception(message, cause)

    val uploadDao = UploadDAO.instance
    val channelProvider by lazy { ChannelProvider.instance }
    val pendingMedia = LinkedList<UploadMedia>()
    val mediaErrorsMap = mutableMapOf<Int, String>()
    /**
     * Holds at most 512 entries; the least recently used are evicted first.
     */
    val urlCache = LruCache<String, String>(512)
    val mediaProgressMap = HashMap<Int, Float>()
    val mediaSpeedDataMap = HashMap<Int, Float>()
    var totalCount = 0
    var doneCount = 0
    val uploadEvents = EventStream<BusEvent>()

    val listeners = mutableListOf<ProgressListener>()

    val videoType = arrayOf(
        ImageFormat.QUICKTIME,
        ImageFormat.MP4,
    )

    suspend fun transformImage(
        context: Context,
        contentResolver: ContentResolver,
        fileUri: Uri,
        media: UploadMedia,
        logger: DebugLog,
    ): File? {
        val methodTag = "transformImage"
        val fileAnHeader = withDefaultContext {
            detectImageFormat(contentResolver, media, fileUri, logger)
        }
        when (fileAnHeader) {
            ImageFormat.JPEG -> {
                // JPEGs are transformed only while the preference is on; otherwise null.
                return if (!AppPreferences.configOrDefault.jpegTransformEnabled) {
                    null
                } else {
                    withDefaultContext {
                        transformJpeg(context, contentResolver, media, fileUri, logger)
                    }
                }
            }
            // These formats pass through without a transformed file.
            ImageFormat.PNG, ImageFormat.WEBP, ImageFormat.GIF -> return null
            else -> {
                if (fileAnHeader != null) {
                    logger.log(methodTag, "Unexpected file format: ${fileAnHeader.extension}")
                } else {
                    // With no detected format, the raw header is read just for the log message.
                    val header = withDefaultContext {
                        readImageHeader(contentResolver, media, fileUri, logger)
                    }
                    logger.log(methodTag, "Unexpected file format, header: $header")
                }
                throw FileMimeTypeErrorException("Filtering unsupported image file", null)
            }
        }
    }

    suspend fun transformMedia(
        context: Context,
        cacheDir: String,
        fileUri: Uri,
        contentResolver: ContentResolver,
        media: UploadMedia,
        videoInfo: VideoInfo?,
        logger: DebugLog,
    ): Result? {
        return when (media.type) {
            // VIDEO media requires a non-null videoInfo; a null one throws NullPointerException
            // here.
            MediaType.VIDEO -> transformVideo(
                contentResolver,
                cacheDir,
                fileUri,
                media,
                videoInfo!!,
                logger,
            )
            MediaType.PHOTO -> {
                val newFile = transformImage(
                    context,
                    contentResolver,
                    fileUri,
                    media,
                    logger,
                )
                // A null file from transformImage yields a null result, meaning the original image
                // is used unchanged.
                newFile?.let { Result.ImageResult(it) }
            }
        }
    }

    suspend fun transformVideo(
        contentResolver: ContentResolver,
        cacheDir: String,
        fileUri: Uri,
        media: UploadMedia,
        videoInfo: VideoInfo,
        logger: DebugLog,
    ): Result.VideoResult? {
        // A null result means no video transform is applied.
        if (videoInfo.skipTransform) return null
        val header = ByteArray(12)
        withDefaultContext {
            readVideoHeader(contentResolver, media, fileUri, logger, header)
        }
        // The 12-byte header is matched first in the mode passed as true; a null result means the
        // header is unrecognised, so the file is rejected with its header text logged.
        val fileType = ImageFormatDetector.detectFormat(header, true)
        if (fileType != null) {
            if (fileType !in videoType) {
                throw FileMimeTypeErrorException(
                    "Filtering unsupported video file type: $fileType",
                    null,
                )
            } else {
                // QuickTime is compressed only when the header also matches in the second
                // detection mode; MP4 is always compressed.
                val needCompress = when (fileType) {
                    ImageFormat.QUICKTIME -> {
                        // re-check the header with the second detection mode
                        ImageFormatDetector.detectFormat(header, false) != null
                    }
                    ImageFormat.MP4 -> true
                    else -> {
                        // Only reachable if videoType gains a format that this when does not
                        // handle.
                        throw IllegalStateException(
                            "fileType ${fileType.mimeType}  header = ${ByteEncodings.toHexString(header)}",
                        )
                    }
                }
                return CompressedVideoRepository.getCompressedVideo(
                    cacheDir,
                    fileUri,
                    media,
                    videoInfo,
                    doNotCompress = !needCompress,
                    logger,
                )
            }
        } else {
            val header = withDefaultContext {
                readVideoHeaderText(contentResolver, media, fileUri, logger)
            }
            throw FileMimeTypeErrorException("Filtering unsupported video file, header: $header", null)
        }
    }

    fun subscribe(subscriber: EventSubscriber<BusEvent>) {
        uploadEvents.subscribe(subscriber)
    }

    suspend fun notifyMediaUpdated(key: String, media: UploadMedia, value: String) {
        withMainContext {
            applyMediaUpdate(key, media, value)
        }
    }

    suspend fun notifyMediaChanged(key: String, media: UploadMedia) {
        withMainContext {
            applyMediaChange(key, media)
        }
    }

    fun addProgressListener(listener: ProgressListener) {
        // A listener already present is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    suspend fun cancel(media: UploadMedia) {
        // The upload is stopped on the main context before its record is deleted, then the
        // all-done check runs.
        withMainContext {
            stopUpload(media)
        }
        withDefaultContext {
            deleteUpload(media)
        }
        checkAllDone()
    }

    suspend fun checkAllDone() {
        val dao = uploadDao
        // A limit of "1" is enough because only whether any unfinished row exists matters.
        val unfinished = dao.queryByStates(
            arrayOf(UploadState.WAITING, UploadState.RUNNING, UploadState.PAUSED, UploadState.FAILED),
            "1",
        )
        // Only clean up once no upload is left unfinished
        if (unfinished.isNotEmpty()) return
        // Rows in state 4 are deleted only once nothing is waiting, running, paused or failed.
        dao.database.delete("uploads", "state = ?", arrayOf(4.toString()))
        // Counters, errors, progress and speed are reset together so the next batch starts from
        // zero.
        mediaErrorsMap.clear()
        totalCount = 0
        doneCount = 0
        mediaProgressMap.clear()
        mediaSpeedDataMap.clear()
        withMainContext {
            notifyAllDone()
        }
        LocalMediaPrefetcher.prefetch(emptySet())
    }
}
