package com.netease.boo.repository

import android.os.Build
import android.util.LruCache
import androidx.annotation.Keep as KeepClass
import com.netease.boo.db.tables.UploadDAO
import com.netease.boo.model.UploadMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import unnamed.EventBus
import unnamed.EventListener
import unnamed.ImageFormatDetector.ImageFormat
import unnamed.UploadEvent
import unnamed.UploadState
import unnamed.withDefaultContext
import unnamed.withMainContext
import java.io.File
import java.util.LinkedList
import java.util.UUID
import kotlin.math.pow

object UploadRepository {

    fun interface ProgressListener {
        fun onProgress(id: Int, progress: Float, speed: Float)
    }

    var cancelled = false
    var lastSyncTime = 0L
    var lastPauseTime = 0L
    var currentBatchId: String? = null

    val uploadDao = UploadDAO
    private val lazyScope by lazy { CoroutineScope(Dispatchers.IO) }
    private val pendingMedia = LinkedList<UploadMedia>()
    /**
     * LinkedHashMap keeps messages in insertion order.
     */
    private val errorMessages = LinkedHashMap<Int, String>()
    /**
     * Holds at most 512 entries; once full, the least recently used entry is dropped.
     */
    private val urlCache = LruCache<String, String>(512)
    var currentTaskId = UUID.randomUUID().toString()
    private val progressById = HashMap<Int, Float>(5, 1f)
    private val speedById = HashMap<Int, Float>(5, 1f)
    private val instanceHolder by lazy { OkHttpClient() }
    private val hashToResult = HashMap<String, Unit>()
    private val ignoreUnsupported by lazy { Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true) }

    var totalCount: Int
    var doneCount: Int

    init {
        val records = uploadDao.queryByStates(
            arrayOf(UploadState.RUNNING, UploadState.WAITING, UploadState.FAILED, UploadState.SUCCESS, UploadState.PAUSED)
        )
        totalCount = records.size
        doneCount = records.count { it.state == 4 }
        // This also holds when no records are stored (0 == 0), so the delete runs then as well.
        if (totalCount == doneCount) {
            // every stored upload has finished, so the table can be cleared
            totalCount = 0
            doneCount = 0
            uploadDao.database.delete("uploads", null, null)
        } else {
            uploadDao.recover(true)
        }
    }

    val uploadEvents = EventBus<UploadEvent>(1)

    private val listeners = ArrayList<ProgressListener>()

    /**
     * From Android 10 on, ACCESS_MEDIA_LOCATION is also needed to read location metadata from
     * media files.
     */
    private val storagePermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_MEDIA_LOCATION)
    } else {
        arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private val supportedVideoTypes = arrayOf(ImageFormat.MP4, ImageFormat.MOV)

    val supportedMimeTypes: Array<String> = run {
        val imageTypes = arrayOf(ImageFormat.JPEG, ImageFormat.PNG, ImageFormat.GIF, ImageFormat.HEIC)
        // the main image and video types come first, the rest follow without duplicates
        val types = mutableListOf(imageTypes[0], supportedVideoTypes[0])
        for (group in arrayOf(imageTypes, supportedVideoTypes)) {
            for (type in group) {
                if (type !in types) {
                    types.add(type)
                }
            }
        }
        // With these groups the order is JPEG, MP4, PNG, GIF, HEIC, MOV.
        types.map { it.mimeType }.toTypedArray()
    }

    val videoMimeTypes = supportedVideoTypes.map { it.mimeType }.toTypedArray()

    private suspend fun updateStates(list: List<UploadMedia>, state: UploadState) {
        // NonCancellable lets the state write finish even when the calling upload is cancelled.
        withContext(NonCancellable) {
            uploadDao.updateStates(list, state)
        }
    }

    private suspend fun updateUploadMedia(it: UploadMedia) {
        withContext(NonCancellable) {
            uploadDao.update(it)
        }
    }

    private suspend fun fetchTokenRetry(
        attempt: Long?,
        minDelay: Long = 1000L,
        maxDelay: Long = 16,
        factor: Float = 1.5f
    ) {
        withContext(Dispatchers.IO) {
            // maxDelay caps the exponent, not the wait. The wait is minDelay × factor^steps: null
            // gives 1000 ms, attempt 2 gives 2250 ms, and attempt 16 or more gives about 656,840
            // ms.
            val steps = minOf(attempt ?: 0L, maxDelay)
            delay((minDelay * factor.toDouble().pow(steps.toDouble())).toLong())
        }
    }

    private suspend fun recordFailure(reason: String, media: UploadMedia, detail: String = "") {
        withContext(NonCancellable) {
            uploadDao.markFailed(media, reason, detail)
        }
    }

    fun subscribe(subscriber: EventListener<UploadEvent>, vararg eventTypes: Class<out UploadEvent>) {
        uploadEvents.subscribe(subscriber, *eventTypes)
    }

    fun evictUrl(url: String) {
        urlCache.remove(url)
    }

    @KeepClass
    class TaskEndedException : Exception()

    @KeepClass
    class RetryableException(val originalCause: Throwable) : Exception(originalCause)

    @KeepClass
    class VideoCorruptedException(cause: Throwable?) : Exception(cause)

    @KeepClass
    class FileMimeTypeErrorException(message: String, cause: Throwable?) : Exception(message, cause)

    @KeepClass
    class ServerUploadException(
        message: String,
        val serverMsg: String,
        cause: Throwable?,
        val logToFlerken: Boolean = true
    ) : Exception(message, cause)

    @KeepClass
    class FilePickerUploadException(message: String) : Exception(message)

    @KeepClass
    class GetFilePickerTokenException(cause: Throwable?) : Exception(cause)

    sealed class Result {
        data class ImageResult(
                val file: File
        ) : Result()

        data class VideoResult(
                val file: File,
                val width: Int,
                val height: Int,
                val compressed: Boolean
        ) : Result()
    }

    // Runs one step on the main context, then continues the queue from the given media id.
    suspend fun resume(resumeFrom: Int?) {
        withMainContext {
            pendingMedia.firstOrNull()
        }
        withDefaultContext {
            // Skip media queued ahead of the one to resume from.
            while (true) {
                val media = pendingMedia.firstOrNull()
                // Stops at the first item whose id equals resumeFrom, leaving it at the head. If
                // none matches, every item is removed. An empty queue exits at once.
                if (media != null && media.id != resumeFrom) {
                    // Removing from the head of a LinkedList is constant time.
                    pendingMedia.removeAt(0)
                } else {
                    break
                }
            }
        }
    }
}
