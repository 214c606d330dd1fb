/*
 * Keeps the app's upload queue for local photos and videos: a database table holds each upload's
 * row and state, while this singleton holds the live counts, progress, speed and task id. At first
 * access it reconciles the stored rows, then starts four worker coroutines fed through one
 * rendezvous channel by UploadQueueProducer and by a loop that drains pendingMedia. Each upload
 * runs through uploadMedia: transform the file if needed, fetch a token, send the bytes with
 * retries, then record the media and post events. Pause replaces currentTaskId so work of the old
 * task is stopped or ignored, and startQueue wakes the producer again. Events are posted and
 * listeners called on the main context.
 */
package com.netease.boo.repository

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.LruCache
import androidx.annotation.Keep
import androidx.core.net.toFile
import com.netease.boo.core.Application
import com.netease.boo.db.tables.UploadDAO
import com.netease.boo.model.Child
import com.netease.boo.model.LocalMedia
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.model.PhotoStatus
import com.netease.boo.model.UploadMedia
import com.netease.boo.network.requestBody.MediaUploaded
import com.netease.boo.network.requestBody.TokenTypeReq
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.UploadTokenRespData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.json.JSONException
import unnamed.ApiResult
import unnamed.BatchUpdateUploadStateEvent
import unnamed.ByteEncodings
import unnamed.CallResult
import unnamed.ChildSelectedEvent
import unnamed.ChildrenRepository
import unnamed.AppPreferences
import unnamed.ErrorWithCause
import unnamed.EventBus
import unnamed.EventListener
import unnamed.FPTusHelper
import unnamed.HttpRequests
import unnamed.ImageCruncher
import unnamed.ImageFormatDetector
import unnamed.ImageFormatDetector.ImageFormat
import unnamed.LocalMediaPrefetcher
import unnamed.LogBufferWriter
import unnamed.Logger2
import unnamed.MediaMetadataUtils.VideoInfo
import unnamed.Methods
import unnamed.PlaybackController
import unnamed.ResponseParser
import unnamed.ScrollToTopEvent
import unnamed.SerializableLong
import unnamed.SuccessResult
import unnamed.TrackingEvent
import unnamed.UploadApi
import unnamed.UploadDoneEvent
import unnamed.UploadEvent
import unnamed.UploadFailedEvent
import unnamed.UploadInfo
import unnamed.UploadQueueProducer
import unnamed.UploadState
import unnamed.uploadWorker
import unnamed.withDefaultContext
import unnamed.withIoContext
import unnamed.withMainContext
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.LinkedList
import java.util.TimeZone
import java.util.UUID
import kotlin.math.min
import kotlin.math.pow

/**
 * A singleton whose init block runs once, on first access, in declaration order with the property
 * initializers; the init block can therefore rely only on properties declared above it, and
 * totalCount and doneCount get their first values there.
 */
object UploadRepository {

    /**
     * Called from publishProgress on the main context with the upload id, its progress fraction,
     * and the speed in bytes per second read from pendingBytes.
     */
    fun interface ProgressListener {
        fun onProgress(id: Int, progress: Float, speed: Float)
    }

    /**
     * Set by pause and cleared by startQueue.
     */
    var cancelled = false
    /**
     * Holds the transfer speed in bytes per second computed by probeNetwork, and is set back to 0
     * when probing ends; pendingBytes reads it.
     */
    var lastSyncTime = 0L
    /**
     * Wall-clock time of the last pause, in milliseconds.
     */
    var lastPauseTime = 0L
    var currentBatchId: String? = null
    /**
     * The running probeNetwork job as set by restart; probeNetwork sets it back to null when it
     * ends.
     */
    var job: Job? = null

    val uploadDao = UploadDAO
    /** Wakes the queue (UploadQueueProducer): null resets failed and paused uploads first. */
    val lazyScope = lazy { Channel<Int?>(Channel.CONFLATED) }
    /**
     * Media waiting to be handed to the workers: the loop started in init polls it, and resume
     * drops entries from its front.
     */
    val pendingMedia = LinkedList<UploadMedia>()
    @JvmField
    val errorMessages = LinkedHashMap<Int, String>()
    /**
     * Holds up to 512 entries and evicts the least recently used first; evictUrl removes a single
     * key.
     */
    private val urlCache = LruCache<String, String>(512)
    /**
     * Identifies the current run of the queue; pause replaces it, and isCurrentTask compares
     * against it, so progress from work started under an older id is dropped.
     */
    var currentTaskId = UUID.randomUUID().toString()
    /**
     * Progress fraction per upload id, from 0 to 1, written by publishProgress on the main
     * context; sumProgress drops entries that reach exactly 1, and checkAllDone clears it.
     */
    val progressById = HashMap<Int, Float>(5, 1f)
    /**
     * Written by publishProgress only for immediate updates, with the progress value passed in;
     * cleared by checkAllDone.
     */
    val speedById = HashMap<Int, Float>(5, 1f)
    private val instanceHolder by lazy { OkHttpClient() }
    val hashToResult = HashMap<String, String>()
    /**
     * True on Android 10 (API 29, Q) and later; isIgnorableError only treats any error as
     * ignorable when this holds.
     */
    private val ignoreUnsupported by lazy { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q }

    /**
     * Uploads counted in the current run: set from the stored rows at init, raised by newUploads,
     * and reset to 0 by checkAllDone; probeNetwork keeps running while it exceeds doneCount.
     */
    var totalCount: Int
    /**
     * Finished uploads in the current run: counted from rows with state code 4 at init, and raised
     * by one for each upload that uploadMedia completes.
     */
    var doneCount: Int
    /**
     * Counts the entries that sumProgress removed at exactly 1; it is only incremented there.
     */
    private var completedCount = 0
    /**
     * The probe job started by restart, kept so that the next restart can cancel it first.
     */
    private var restartJob: Job? = null
    /** Bytes sent by the transfers, read each second by probeNetwork for the speed shown. */
    internal val sentBytes = SerializableLong()

    /** The JPEG recompressor; its buffers are made at first use. */
    val compressor = lazy { ImageCruncher(Application.instance, 6144 * 4096, "image_compression") }

    init {
        // Reads every row in any of the five states, so both counts below cover every stored
        // upload.
        val records = uploadDao.queryByStates(
            arrayOf(UploadState.RUNNING, UploadState.WAITING, UploadState.FAILED, UploadState.SUCCESS, UploadState.PAUSED)
        )
        totalCount = records.size
        doneCount = records.count { it.state == 4 }
        // An empty table also passes this test, since 0 equals 0, and the delete then has nothing
        // to remove.
        if (totalCount == doneCount) {
            // every stored upload has finished, so the table can be cleared
            totalCount = 0
            doneCount = 0
            uploadDao.database.delete("uploads", null, null)
        } else {
            // Reached only when at least one row is not in state 4.
            uploadDao.recover(true)
        }
        // keep only the files of uploads that have not finished
        GlobalScope.async {
            // Runs asynchronously, so init does not wait for the file cleanup; building a Set
            // drops duplicate hashes.
            LocalMediaPrefetcher.cleanPrefetched(records.mapNotNull { if (it.state != 4) it.mediaHash else null }.toSet())
        }
        // Rendezvous: each send suspends until a worker receives it, so items leave only as fast
        // as the workers take them and nothing piles up in the channel.
        val uploadQueue = Channel<Pair<String, UploadMedia>>(Channel.RENDEZVOUS)
        // Four workers receive from this same channel.
        repeat(4) {
            GlobalScope.launch {
                uploadWorker(uploadQueue)
            }
        }
        GlobalScope.launch {
            UploadQueueProducer(uploadQueue).run()
        }
        GlobalScope.launch {
            // This loop never ends. It polls pendingMedia, pairs each media with currentTaskId
            // read before the send suspends, and sleeps one second when the list is empty; a pause
            // during that wait leaves the item tagged with the old id.
            while (true) {
                val media = pendingMedia.poll()
                if (media != null) {
                    uploadQueue.send(currentTaskId to media)
                } else {
                    delay(1000L)
                }
            }
        }
    }

    /**
     * subscribe, unsubscribe and eventBus all reach this single bus.
     */
    val uploadEvents = EventBus<UploadEvent>(1)
    val eventBus get() = uploadEvents

    /**
     * addProgressListener skips duplicates, and publishProgress iterates over a copy of this list.
     */
    val listeners = ArrayList<ProgressListener>()
    val progressListeners get() = listeners

    /**
     * From Android 10 (Q), reading location metadata in photos also needs ACCESS_MEDIA_LOCATION,
     * so it is requested together with storage read.
     */
    val storagePermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_MEDIA_LOCATION)
    } else {
        arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * The accepted video formats, which also form the video part of supportedMimeTypes and
     * videoMimeTypes.
     */
    private val supportedVideoTypes = arrayOf(ImageFormat.MP4, ImageFormat.MOV)

    /**
     * Starts as [JPEG, MP4], then appends each of JPEG, PNG, GIF, HEIC, MP4, MOV that is not
     * already present, giving the MIME types of JPEG, MP4, PNG, GIF, HEIC, MOV in that order.
     */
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
        types.map { it.mimeType }.toTypedArray()
    }

    /**
     * The MIME types of MP4 and MOV, in that order.
     */
    val videoMimeTypes = supportedVideoTypes.map { it.mimeType }.toTypedArray()

    /**
     * The formats transformVideo accepts after reading a file header: the same members as
     * supportedVideoTypes, in the other order.
     */
    val videoType = arrayOf(
        ImageFormat.MOV,
        ImageFormat.MP4,
    )

    /**
     * NonCancellable lets the database write finish even when the calling coroutine is cancelled,
     * so the rows are not left in an old state.
     */
    private suspend fun updateStates(list: List<UploadMedia>, state: UploadState) {
        withContext(NonCancellable) {
            uploadDao.updateStates(list, state)
        }
    }

    /**
     * Also runs under NonCancellable, so a cancelled caller still has its row write completed.
     */
    internal suspend fun updateUploadMedia(it: UploadMedia) {
        withContext(NonCancellable) {
            uploadDao.update(it)
        }
    }

    /**
     * Waits minDelay × factor^steps ms on the IO dispatcher, where steps is attempt (null counts
     * as 0) capped at maxDelay, which is therefore a step count and not milliseconds. Attempt 0
     * waits 1000 ms, attempt 2 waits 2250 ms, and attempt 16 or more waits about 656,840 ms.
     */
    private suspend fun fetchTokenRetry(
        attempt: Long?,
        minDelay: Long = 1000L,
        maxDelay: Long = 16,
        factor: Float = 1.5f
    ) {
        withContext(Dispatchers.IO) {
            val steps = minOf(attempt ?: 0L, maxDelay)
            delay((minDelay * factor.toDouble().pow(steps.toDouble())).toLong())
        }
    }

    /**
     * Marks the row failed with the reason and detail under NonCancellable, so the mark survives
     * if the caller is cancelled.
     */
    private suspend fun recordFailure(reason: String, media: UploadMedia, detail: String = "") {
        withContext(NonCancellable) {
            uploadDao.markFailed(media, reason, detail)
        }
    }

    fun subscribe(subscriber: EventListener<UploadEvent>, vararg eventTypes: Class<out UploadEvent>) {
        uploadEvents.subscribe(subscriber, *eventTypes)
    }

    fun unsubscribe(subscriber: EventListener<UploadEvent>) {
        uploadEvents.unsubscribe(subscriber)
    }

    fun evictUrl(url: String) {
        urlCache.remove(url)
    }

    @Keep
    class TaskEndedException : Exception()

    /**
     * The only exception type that retryForResult answers with another attempt; originalCause is
     * what it records and, once attempts run out, throws.
     */
    @Keep
    class RetryableException(val originalCause: Throwable) : Exception(originalCause)

    @Keep
    class VideoCorruptedException(cause: Throwable?) : Exception(cause)

    /**
     * Thrown by transformImage and transformVideo for formats they reject; it is not retryable, so
     * uploadMedia marks the upload failed with its message.
     */
    @Keep
    class FileMimeTypeErrorException(message: String, cause: Throwable?) : Exception(message, cause)

    /**
     * Thrown by uploadMedia when the media record call returns an error that is not an exception;
     * serverMsg carries the server's message separately from the exception message.
     */
    @Keep
    class ServerUploadException(
        message: String,
        val serverMsg: String,
        cause: Throwable?,
        val logToFlerken: Boolean = true
    ) : Exception(message, cause)

    /**
     * Thrown on its own for an HTTP 400 from the upload host, which fails the upload; wrapped in
     * RetryableException for errors that get another attempt.
     */
    @Keep
    class FilePickerUploadException(message: String) : Exception(message)

    @Keep
    class GetFilePickerTokenException(cause: Throwable?) : Exception(cause)

    /**
     * What transformMedia produces in place of the original file; a null from transformMedia means
     * the original is sent.
     */
    sealed class Result {
        /**
         * A recompressed image whose file uploadMedia deletes in its finally block.
         */
        data class ImageResult(
                val file: File
        ) : Result()

        /**
         * A video from CompressedVideoRepository: width and height replace the media's own in the
         * record, and compressed sets the flag sent with it.
         */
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
                // With resumeFrom null every id differs, so the whole pending list is emptied; the
                // same happens when the given id is not queued at all.
                val media = pendingMedia.firstOrNull()
                if (media != null && media.id != resumeFrom) {
                    pendingMedia.removeAt(0)
                } else {
                    break
                }
            }
        }
        // One upload is put back to waiting; without an id the queue resets the failed and paused
        // ones itself.
        if (resumeFrom != null) {
            withIoContext {
                // Writes the WAITING code straight into the row with that id before the queue is
                // woken.
                uploadDao.database.update("uploads", unnamed.GeneralUtils.toContentValues("state" to UploadState.WAITING.code), "id = ?", arrayOf(resumeFrom.toString()))
            }
        }
        // The id goes through the conflated channel, so if another value is sent before the
        // producer reads, only the later one is kept.
        startQueue(resumeFrom)
        // Posts all active rows so screens can redraw their states.
        publishBatchUpdateUploadState(UploadState.WAITING)
    }

    /** The queue screen's refresh: the stored uploads are posted again with their states. */
    suspend fun refreshUploadStatus() = publishBatchUpdateUploadState(UploadState.WAITING)

    /** Resumes everything, as the upload screens do before adding a batch. */
    suspend fun resumeUpload() = resume(null)

    /**
     * Sends one file to the upload host and returns its URL as UploadInfo. Transient faults come
     * out as RetryableException so that retryForResult tries again; anything else, such as
     * FilePickerUploadException on HTTP 400 or TaskEndedException on cancel, passes through and
     * ends the upload.
     */
    suspend fun uploadToFilePicker(
        uploadMedia: UploadMedia, uri: Uri, totalSize: Long,
        contentResolver: ContentResolver,
        authorization: String,
        playbackController: PlaybackController,
        uploadContext: LogBufferWriter
    ): UploadInfo {
        // log and logToFile both write to uploadContext under the same tag.
        fun log(text: String) {
            uploadContext.log("Upload to FP", text)
        }

        fun logToFile(text: String) {
            uploadContext.log("Upload to FP", text)
        }

        // Files above 15 MiB go through the resumable (TUS) upload
        if (totalSize > 15 * 1024 * 1024L) {
            log("TUS upload flow")
            try {
                // A file: URI is read directly, which skips the prefetched copy; other schemes go
                // through openUploadStream, which prefers that copy.
                return if (uri.scheme == "file") {
                    FileInputStream(uri.toFile())
                } else {
                    openUploadStream(contentResolver, uploadMedia.mediaHash, uri, uploadContext)
                }.use { input ->
                    try {
                        // The read timeout grows with size at 30 s plus 300 s per GiB: a 512 MiB
                        // file gets 30,000 + 150,000 = 180,000 ms. A size of 0 or less gets a flat
                        // 300,000 ms.
                        val uploadTimeout = if (uploadMedia.fileSize > 0) (
                                30 * 1000L + uploadMedia.fileSize * 300 * 1000L / (1024 * 1024 * 1024)
                                ).toInt() else 300 * 1000
                        // Uses a 10,000 ms connect timeout; the lambda hands over the already
                        // opened stream.
                        FPTusHelper.upload(
                            uploadMedia, totalSize, authorization, playbackController,
                            { input },
                            10000, uploadTimeout
                        )
                    } catch (t: ErrorWithCause) {
                        log(t.stackTraceToString())
                        // This exception escapes to the outer catch, is rethrown there unchanged,
                        // and uploadMedia then treats the upload as gone instead of failed.
                        throw FileNotFoundException(t.message)
                    } catch (t: IOException) {
                        log(t.stackTraceToString())
                        // I/O faults during the transfer are wrapped as retryable, as are JSON
                        // errors below.
                        throw RetryableException(
                            FilePickerUploadException(
                                t.message ?: t.toString()
                            )
                        )
                    } catch (t: JSONException) {
                        log(t.stackTraceToString())
                        throw RetryableException(
                            FilePickerUploadException(
                                t.message ?: t.toString()
                            )
                        )
                    }
                }
            } catch (t: Throwable) {
                // UnsupportedOperationException and SecurityException become retries only on
                // Android 10 and later; every other throwable, including the RetryableException
                // and FileNotFoundException made above, is rethrown unchanged.
                if (!isIgnorableError(t)) {
                    throw t
                }
                throw RetryableException(t)
            }
        }

        log("Full upload flow")
        val response = try {
            if (uri.scheme == "file") {
                FileInputStream(uri.toFile())
            } else {
                openUploadStream(contentResolver, uploadMedia.mediaHash, uri, uploadContext)
            }.use { input ->
                try {
                    try {
                        val uploadTimeout = if (uploadMedia.fileSize > 0) (
                                30 * 1000L + uploadMedia.fileSize * 300 * 1000L / (1024 * 1024 * 1024)
                                ).toInt() else 300 * 1000
                        // A null response is taken as a cancel and ends the upload without marking
                        // it failed.
                        HttpRequests.performRequest(
                            Methods.Post, "https://upload.example/app/file/new/?traceid=${uploadMedia.mediaHash}",
                            mapOf("Authorization" to authorization), input,
                            progressController = playbackController,
                            connectTimeout = 10000, readTimeout = uploadTimeout
                        ) ?: run {
                            log("Upload canceled")
                            throw TaskEndedException()
                        }
                    } catch (t: ErrorWithCause) {
                        log(t.stackTraceToString())
                        throw FileNotFoundException(t.message)
                    }
                } catch (t: IOException) {
                    // I/O faults from the request become retryable.
                    throw RetryableException(t)
                }
            }
        } catch (t: Throwable) {
            // Applies the same rule as the resumable branch.
            if (!isIgnorableError(t)) {
                throw t
            }
            throw RetryableException(t)
        }
        val code = response.statusCode
        logToFile("Uploaded: $response")
        // 200 parses the URL; 400 fails at once with no retry; any other code, including other 2xx
        // codes, is retried.
        return when {
            code == HttpURLConnection.HTTP_OK -> try {
                // Only the URL comes from the response; totalSize is passed in as the size.
                ResponseParser.parse(response).let { UploadInfo(it.url, totalSize, "", null, 0, 0, null) }
            } catch (t: JSONException) {
                log(t.stackTraceToString())
                throw RetryableException(
                    FilePickerUploadException("HTTP response: $response")
                )
            }

            code == HttpURLConnection.HTTP_BAD_REQUEST -> {
                val message = "Status code $code msg: ${String(response.data, Charsets.UTF_8)}"
                throw FilePickerUploadException(message)
            }

            else -> {
                val message = "Status code $code msg: ${String(response.data, Charsets.UTF_8)}"
                throw RetryableException(FilePickerUploadException(message))
            }
        }
    }

    /**
     * 获取上传Token
     */
    private suspend fun fetchUploadToken(logger: LogBufferWriter): String {
        // The API call runs on the IO dispatcher, and CallResult.request turns its outcome into an
        // ApiResult on error or a SuccessResult.
        val result = CallResult.request { withContext(Dispatchers.IO) { UploadApi.requestUploadToken(TokenTypeReq()) } }
        return when (result) {
            is ApiResult -> {
                val log: (String) -> Unit = { logger.log("Fetch Token", it) }
                log("Get upload token failed")
                log("result.code = ${result.code}")
                log("result.msg = ${result.message}")
                log("resp.code = ${result.rawResponse?.code()}")
                log("resp.msg = ${result.rawResponse?.message()}")
                if (result is ApiResult.Excepted) {
                    log("exception = ${result.exception}")
                    throw IOException(result.exception)
                }
                throw IOException(result.rawResponse?.message() ?: result.message)
            }
            is SuccessResult -> ((result.data as Payload<*>).data as UploadTokenRespData).token
        }
    }

    /**
     * Cancels any earlier probe so only one measures the speed, then starts a new one that reads
     * first after 300 ms and then every 1000 ms.
     */
    fun restart() {
        restartJob?.cancel(null)
        restartJob = GlobalScope.launch {
            // The speed shown while uploads run; it ends when the queue is done.
            probeNetwork(null, 1000L, 300L)
        }
        job = restartJob
    }

    /**
     * Runs [block] until it succeeds or [count] attempts are used up, waiting longer between
     * attempts (at most [delayTime] ms). Only [RetryableException] leads to another attempt; once
     * attempts run out, the recent error messages are logged and the last original cause is thrown.
     */
    suspend fun <T> retryForResult(
            media: UploadMedia,
            logger: LogBufferWriter,
            label: String,
            tag: String,
            count: () -> Int,
            delayTime: Long,
            timeout: Int?,
            block: suspend () -> T): T {
        // Counts the attempts made so far. The wait before attempt n (n ≥ 1) is min(n × 300 + 500,
        // delayTime) ms, which gives 800, 1100, 1400 ms and so on up to the cap.
        var times = 0
        var reported = false
        var lastError: Throwable? = null
        val maxErrorMessages = 3

        val startTime = SystemClock.elapsedRealtime()
        val errorMessages = ArrayList<String>(4)
        while (true) {
            // count is read again before every attempt, so a limit that depends on changing state
            // takes effect between attempts; a count of 0 throws before block ever runs.
            if (times >= count()) {
                for (errMessage in errorMessages) {
                    logger.log(tag, errMessage)
                }
                // lastError is the original cause of the last retryable failure, not its wrapper.
                throw lastError ?: FilePickerUploadException("$label: no attempt allowed")
            }
            if (times != 0) {
                delay(min(times * 300L + 500L, delayTime))
            }
            try {
                Logger2.debug { label }
                return block()
            } catch (e: RetryableException) {
                val errmsg = e.message ?: "$e"
                logger.log(tag, "Retry msg: $errmsg")
                val originalCause = e.originalCause
                lastError = originalCause

                // Keep only the most recent distinct messages, newest first
                val errMessage = originalCause.toString()
                // Removing and then inserting at 0 moves a repeated message to the front instead
                // of keeping two copies: [B, A] followed by A becomes [A, B].
                errorMessages.remove(errMessage)
                errorMessages.add(0, errMessage)
                if (errorMessages.size > maxErrorMessages) {
                    errorMessages.subList(maxErrorMessages, errorMessages.size).clear()
                }

                // Report once when the first attempts took longer than the timeout
                if (timeout != null && !reported && SystemClock.elapsedRealtime() - startTime > timeout * 1000L) {
                    unnamed.UploadStatusEvent(
                        false,
                        media.batchId,
                        media.width,
                        media.height,
                        media.mediaHash,
                        media.type.value,
                        "convert",
                        originalCause.toString(),
                        logger,
                        originalCause
                    ).reportFailure()
                    reported = true
                }
            }
            times++
        }
    }

    /**
     * Returns a recompressed JPEG file, or null to send the original unchanged; throws
     * FileMimeTypeErrorException for formats other than JPEG, PNG, WEBP, GIF and HEIC.
     */
    suspend fun transformImage(
        context: Context,
        contentResolver: ContentResolver,
        fileUri: Uri,
        media: UploadMedia,
        logger: LogBufferWriter,
    ): File? {
        val methodTag = "transformImage"
        val fileAnHeader = withDefaultContext {
            ImageFileTypeCoroutine(contentResolver, media, fileUri, logger)
        }
        when (fileAnHeader) {
            ImageFormat.JPEG -> {
                // AppPreferences.androidConfig switches JPEG recompression; when it is off, the
                // original is sent.
                return if (!AppPreferences.androidConfig.jpegCompressionOn) {
                    null
                } else {
                    withDefaultContext {
                        unnamed.transformJpegCoroutine(contentResolver, media, fileUri, logger, context)
                    }
                }
            }
            // These formats are sent as they are.
            ImageFormat.PNG, ImageFormat.WEBP, ImageFormat.GIF, ImageFormat.HEIC -> return null
            else -> {
                if (fileAnHeader != null) {
                    logger.log(methodTag, "Unexpected file format: ${fileAnHeader.extension}")
                } else {
                    // With no format detected, the raw header is read only so that it can be
                    // logged.
                    val header = withDefaultContext {
                        ImageHeaderReaderCoroutine(contentResolver, media, fileUri, logger)
                    }
                    logger.log(methodTag, "Unexpected file format, header: $header")
                }
                throw FileMimeTypeErrorException("Filtering unsupported image file", null)
            }
        }
    }

    /**
     * Dispatches on media type. A VIDEO needs videoInfo, which fetchVideoInfo supplies for videos;
     * a null here throws NullPointerException, which uploadMedia records as a failure.
     */
    suspend fun transformMedia(
        context: Context,
        taskId: String,
        fileUri: Uri,
        contentResolver: ContentResolver,
        media: UploadMedia,
        videoInfo: VideoInfo?,
        logger: LogBufferWriter,
    ): Result? {
        return when (media.type) {
            MediaType.VIDEO -> transformVideo(
                contentResolver,
                taskId,
                fileUri,
                media,
                videoInfo!!,
                logger,
            )
            MediaType.IMAGE -> {
                val newFile = transformImage(
                    context,
                    contentResolver,
                    fileUri,
                    media,
                    logger,
                )
                // A null file means the original image is sent, so no result is returned.
                newFile?.let { Result.ImageResult(it) }
            }
        }
    }

    /**
     * Returns null when videoInfo says to skip transforming. Otherwise it checks the first 12
     * header bytes and gets the file to send from CompressedVideoRepository, or throws
     * FileMimeTypeErrorException for unsupported files.
     */
    suspend fun transformVideo(
        contentResolver: ContentResolver,
        taskId: String,
        fileUri: Uri,
        media: UploadMedia,
        videoInfo: VideoInfo,
        logger: LogBufferWriter,
    ): Result.VideoResult? {
        if (videoInfo.skipTransform) return null
        // VideoReadCoroutine fills these 12 bytes in place, and detectFormat then reads them with
        // its flag set to true.
        val header = ByteArray(12)
        withDefaultContext {
            VideoReadCoroutine(contentResolver, media, fileUri, logger, header)
        }
        val fileType = ImageFormatDetector.INSTANCE.detectFormat(header, true)
        if (fileType != null) {
            if (fileType !in videoType) {
                throw FileMimeTypeErrorException(
                    "Filtering unsupported video file type: $fileType",
                    null,
                )
            } else {
                // MP4 always counts as needing compression; a MOV counts only when the detector
                // also matches it with the flag false. getCompressedVideo receives the negation of
                // this value.
                val needCompress = when (fileType) {
                    ImageFormat.MOV -> {
                        // re-check the header with the second detection mode
                        ImageFormatDetector.INSTANCE.detectFormat(header, false) != null
                    }
                    ImageFormat.MP4 -> true
                    else -> {
                        // Cannot be reached after the videoType check, which lets only MOV and MP4
                        // through; the message shows the header in hex.
                        throw IllegalStateException(
                            "fileType ${fileType.mimeType}  header = ${ByteEncodings.toHexString(header)}",
                        )
                    }
                }
                return CompressedVideoRepository.getCompressedVideo(
                    taskId,
                    fileUri,
                    media,
                    videoInfo,
                    !needCompress,
                    logger,
                )
            }
        } else {
            // The detector found nothing, so the header is read again only for the error message.
            val header = withDefaultContext {
                VideoHeaderReaderCoroutine(contentResolver, media, fileUri, logger)
            }
            throw FileMimeTypeErrorException("Filtering unsupported video file, header: $header", null)
        }
    }

    suspend fun notifyMediaUpdated(key: String, media: UploadMedia, value: String) {
        withMainContext {
            // Posts an UploadFailedEvent that carries value for the media's children.
            uploadEvents.post(UploadFailedEvent(media.childIds, media, value))
        }
    }

    /**
     * Posts UploadDoneEvent on the main context; uploadMedia and cancel both call this when an
     * upload leaves the queue.
     */
    suspend fun notifyMediaChanged(key: String, media: UploadMedia) {
        withMainContext {
            uploadEvents.post(UploadDoneEvent(media.childIds, media))
        }
    }

    fun addProgressListener(listener: ProgressListener) {
        // Adding a listener that is already present does nothing, so repeated calls keep a single
        // entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun addListener(listener: ProgressListener) = addProgressListener(listener)

    /**
     * The steps run in this order: the pending entry is dropped, CancelUploadCoroutine runs, the
     * done event is posted, and the queue is checked for completion.
     */
    suspend fun cancel(media: UploadMedia) {
        withMainContext {
            removeCanceledPending(media)
        }
        withDefaultContext {
            CancelUploadCoroutine(media)()
        }
        notifyMediaChanged(currentTaskId, media)
        checkAllDone()
    }

    /**
     * Clears the run only when no row is waiting, running, paused or failed. Finished rows (state
     * 4) are deleted, counts, progress and messages are reset, the list scrolls to the top, and
     * every prefetched file is removed because the keep set is empty.
     */
    suspend fun checkAllDone() {
        val dao = uploadDao
        // A limit of 1 is enough, since a single unfinished row is all it takes to stop.
        val unfinished = dao.queryByStates(
            arrayOf(UploadState.WAITING, UploadState.RUNNING, UploadState.PAUSED, UploadState.FAILED),
            "1",
        )
        // Only clean up once no upload is left unfinished
        if (unfinished.isNotEmpty()) return
        dao.database.delete("uploads", "state = ?", arrayOf(4.toString()))
        errorMessages.clear()
        totalCount = 0
        doneCount = 0
        progressById.clear()
        speedById.clear()
        withMainContext {
            uploadEvents.post(ScrollToTopEvent())
        }
        LocalMediaPrefetcher.cleanPrefetched(emptySet())
    }

    /**
     * Runs a database query on every read; publishBatchUpdateUploadState reads it inside
     * withIoContext.
     */
    val activeUploads: List<UploadMedia>
        get() = uploadDao.queryByStates(
            arrayOf(UploadState.RUNNING, UploadState.WAITING, UploadState.FAILED, UploadState.SUCCESS, UploadState.PAUSED)
        )

    /**
     * When several rows share the batch and digest, id DESC makes the one with the highest id win;
     * returns null when nothing matches or the query returns no cursor.
     */
    fun getUploadState(batchId: String?, hash: String): UploadState? {
        val cursor = uploadDao.database.query(
            "uploads",
            arrayOf("state"),
            "batch_id = ? AND digest = ?",
            arrayOf(batchId, hash),
            null,
            null,
            "id DESC",
            null
        )
        return cursor?.use {
            val columnIndex = it.getColumnIndex("state")
            if (it.moveToNext()) {
                UploadState.fromCode(it.getInt(columnIndex))
            } else null
        }
    }

    /** The state of one upload's row; null once the row is gone (cancelled, or cleared when all were done). */
    fun getUploadState(id: Int): UploadState? =
        uploadDao.queryUploads("id = ?", arrayOf(id.toString()), limit = "1").firstOrNull()?.let { UploadState.fromCode(it.state) }

    /** The speed of the running transfers, in bytes per second. */
    val pendingBytes: Long
        get() = maxOf(lastSyncTime, 0L)

    /**
     * Sums the progress of uploads still under way, while entries at exactly 1 are counted into
     * completedCount and removed. For example, {1: 0.5, 2: 1.0, 3: 0.25} returns 0.75, keeps ids 1
     * and 3, and raises completedCount by one.
     */
    fun sumProgress(): Float {
        var sum = 0f
        val iterator = progressById.iterator()
        while (iterator.hasNext()) {
            val (_, progress) = iterator.next()
            if (progress == 1f) {
                completedCount += 1
                iterator.remove()
            } else {
                sum += progress
            }
        }
        return sum
    }

    /**
     * On Android 10 and later, UnsupportedOperationException and SecurityException count as
     * ignorable, and uploadToFilePicker turns them into retries; below that version nothing
     * counts.
     */
    fun isIgnorableError(e: Throwable) = if (ignoreUnsupported) when (e) {
        is UnsupportedOperationException -> true
        is SecurityException -> true
        else -> false
    } else false

    /**
     * Tasks started before the last pause carry an old id and fail this check.
     */
    fun isCurrentTask(taskId: String) = currentTaskId == taskId

    /**
     * Returns null for images; for a video it starts FetchVideoInfoAsyncCoroutine in GlobalScope
     * and returns its Deferred, which uploadMedia awaits.
     */
    suspend fun fetchVideoInfo(
        context: Context,
        contentResolver: ContentResolver,
        uploadContext: LogBufferWriter,
        taskId: String,
        uri: Uri,
        media: UploadMedia
    ): Deferred<VideoInfo>? {
        if (media.type != MediaType.VIDEO) return null
        return FetchVideoInfoAsyncCoroutine(GlobalScope, media, uploadContext, taskId, media.mediaHash, contentResolver, uri, context)()
    }

    /**
     * Queues the chosen local media of one batch for the chosen children, with the privacy the
     * user gave, and shows them at once in those albums as local items.
     */
    suspend fun newUploads(
        contentResolver: ContentResolver,
        source: String,
        children: List<Child>,
        localMedia: List<LocalMedia>,
        privacy: String,
        uidsCanSee: List<String>
    ) {
        System.currentTimeMillis()
        // Needs a logged-in user; with none, the !! throws before anything is stored.
        val userId = AppPreferences.user!!.id
        val now = System.currentTimeMillis()
        // A UUID with its hyphens removed: 32 hex characters.
        val batchId = UUID.randomUUID().toString().replace("-", "")
        // If any chosen child is VIP, the whole batch uses the VIP video and image levels.
        val hasVipChild = children.any { it.isVip }
        val config = AppPreferences.androidConfig
        val levelConfig = if (hasVipChild) config.vip else config.nonVip
        val childIds = children.map { it.id }
        val uploads = localMedia.map { media ->
            val takenTime = media.timeTakenMicros
            // Every row gets -1 as its id and the same now for both timestamp arguments.
            UploadMedia(
                -1,
                media.uriString,
                userId,
                childIds,
                media.remotePath,
                media.type,
                media.mimeType,
                media.size,
                media.width,
                media.height,
                media.description,
                takenTime,
                media.fileTimeMicros,
                now,
                now,
                batchId,
                media.fileName,
                privacy,
                uidsCanSee,
                1,
                levelConfig.video,
                levelConfig.image,
                media.tags
            )
        }.sortedWith(compareBy { it.timeTakenMicros })
        // Rows are inserted in order of time taken, oldest first; sortedWith is stable, so items
        // with equal times keep the order they were picked in.
        withIoContext {
            uploadDao.insert(uploads)
        }
        // totalCount grows before restart, so the new probe sees it above doneCount and keeps
        // running.
        totalCount += uploads.size
        val videoCount = uploads.count { it.type == MediaType.VIDEO }
        val imageCount = uploads.count { it.type == MediaType.IMAGE }
        unnamed.AnalyticsBusHolder.AnalyticsBus.send(TrackingEvent(source, batchId, uploads.size, imageCount, videoCount))
        // The queue is woken only after the rows are in the table.
        startQueue(null)

        // The local stand-ins shown until each upload ends; they carry no id yet.
        val mediaList: List<Media> = uploads.map { it.toMedia("") }
        withMainContext {
            uploadEvents.post(ChildSelectedEvent::class.java) { ChildSelectedEvent(childIds, mediaList) }
        }
        restart()
    }

    /** Spelling of the upload screens (UploadMediaCoroutine): queues a batch. */
    suspend fun uploadMedia(contentResolver: ContentResolver, source: String, children: List<Child>, localMedia: List<LocalMedia>, privacy: String, uidsCanSee: List<String>) =
        newUploads(contentResolver, source, children, localMedia, privacy, uidsCanSee)

    suspend fun startQueue(index: Int?) {
        // cancelled is cleared before the wake. Sending on a CONFLATED channel never suspends, so
        // this returns at once, and only the last value sent before the producer reads is kept.
        cancelled = false
        lazyScope.value.send(index)
    }

    /**
     * Opens the upload stream, preferring the prefetched copy, runs block on it within 15 seconds,
     * and closes it afterwards even if block throws.
     */
    suspend fun <T> uploadWithStream(
        media: UploadMedia,
        uploadContext: LogBufferWriter,
        taskId: String,
        operation: String,
        contentResolver: ContentResolver,
        uri: Uri,
        block: suspend (InputStream) -> T
    ): T = uploadWithTimeout(media, uploadContext, taskId, operation, timeoutMillis = 15000L, block = {
        openUploadStream(contentResolver, media.mediaHash, uri, uploadContext).use { block(it) }
    })

    /** Runs one step of an upload of the current task, bounded by [timeoutMillis]. */
    private suspend fun <T> uploadWithTimeout(media: UploadMedia, uploadContext: LogBufferWriter, taskId: String, operation: String, timeoutMillis: Long, block: suspend () -> T): T {
        ensureTaskAlive(taskId)
        uploadContext.log(operation, "media ${media.mediaId}")
        // withTimeout throws TimeoutCancellationException, a CancellationException, once
        // timeoutMillis has passed.
        return withTimeout(timeoutMillis) { block() }
    }

    /**
     * Prefers the file cacheDir/prefetched/<hash>; otherwise it opens the URI, and a null stream
     * from the resolver throws NullPointerException through !!. The caller closes the returned
     * stream.
     */
    fun openUploadStream(contentResolver: ContentResolver, hash: String, uri: Uri, uploadContext: LogBufferWriter): InputStream {
        val log: (String) -> Unit = { uploadContext.log("Open", it) }
        // A copy prefetched into the cache directory is used when present.
        val file = File(File(Application.instance.cacheDir, "prefetched"), hash).takeIf { it.exists() }
        if (file != null) {
            log("using prefetched $file")
        } else {
            log("using original, not prefetched")
        }
        return if (file != null) FileInputStream(file) else contentResolver.openInputStream(uri)!!
    }

    suspend fun pause() {
        // The flag, the timestamp and the new id are all set together on the main context;
        // afterwards every row is paused in the database and the paused state is posted.
        withMainContext {
            cancelled = true
            lastPauseTime = System.currentTimeMillis()
            // Transfers of the old task see it is no longer current and stop.
            currentTaskId = UUID.randomUUID().toString()
        }
        withIoContext {
            uploadDao.pauseAll()
        }
        publishBatchUpdateUploadState(UploadState.PAUSED)
    }

    /**
     * Rows are read on the IO context, then posted on the main context together with the given
     * state in one BatchUpdateUploadStateEvent.
     */
    private suspend fun publishBatchUpdateUploadState(uploadState: UploadState) {
        val mediaList = withIoContext { activeUploads }
        withMainContext {
            uploadEvents.post(BatchUpdateUploadStateEvent::class.java) { BatchUpdateUploadStateEvent(mediaList, uploadState) }
        }
    }

    /**
     * Drops updates from a task that is no longer current. Listeners receive the id, the fraction
     * and the current speed; toList takes a copy, so a listener may add or remove listeners during
     * the call.
     */
    suspend fun publishProgress(taskId: String, index: Int, progress: Float, immediate: Boolean) {
        // Listeners are called on the main thread.
        withMainContext {
            if (isCurrentTask(taskId)) {
                progressById[index] = progress
                if (immediate) speedById[index] = progress
                for (listener in listeners.toList()) listener.onProgress(index, progress, pendingBytes.toFloat())
            }
        }
    }

    suspend fun reportProgress(taskId: String, index: Int, progress: Float, immediate: Boolean) = publishProgress(taskId, index, progress, immediate)

    /**
     * Always passes immediate as true, so the value is also put into speedById.
     */
    suspend fun startUpload(taskId: String, index: Int, progress: Float) = publishProgress(taskId, index, progress, true)

    /**
     * Runs PublishUploadSuccessCoroutine on the main context with the recorded media.
     */
    suspend fun markUploaded(childIds: List<String>, uploadMedia: UploadMedia, media: Media) {
        withMainContext {
            PublishUploadSuccessCoroutine(childIds, uploadMedia, media)
        }
    }

    /**
     * While uploads run, the bytes sent are read every [period] ms (the first time after
     * [firstDelay] ms) and the speed kept in lastSyncTime, which pendingBytes shows.
     */
    suspend fun probeNetwork(start: Long?, period: Long, firstDelay: Long) {
        // With start null, counting begins from the bytes sent so far.
        var last = start ?: sentBytes.value
        delay(firstDelay)
        // Ends once doneCount catches up with totalCount, which also happens when checkAllDone
        // sets both to 0.
        while (totalCount > doneCount) {
            delay(period)
            val now = sentBytes.value
            // Bytes per second over the last period: 300,000 bytes in a 1000 ms period gives
            // 300,000, and in a 500 ms period 600,000.
            lastSyncTime = (now - last) * 1000 / period
            last = now
        }
        lastSyncTime = 0L
        job = null
    }

    /**
     * One upload as a worker runs it: the file is read (a JPEG, or a video, made smaller where
     * that pays), sent to the upload host, then recorded as media of its children. A pause or a
     * cancel ends it quietly; a failure marks it failed with its message.
     */
    suspend fun uploadMedia(context: Context, taskId: String, media: UploadMedia, scope: CoroutineScope) {
        // A fresh log buffer for each upload, which every step below writes into.
        val logger = LogBufferWriter()
        val resolver = context.contentResolver
        val uri = Uri.parse(media.uri)
        // Declared outside try so that finally can delete an image result's file on any exit; a
        // video result's file is not deleted here.
        var transformed: Result? = null
        try {
            ensureTaskAlive(taskId)
            ReallyUploadCoroutine2({ false }, taskId, media)
            // Only videos get info, and the transform waits here until it arrives.
            val videoInfo = fetchVideoInfo(context, resolver, logger, taskId, uri, media)?.await()
            transformed = transformMedia(context, taskId, uri, resolver, media, videoInfo, logger)
            val file = when (transformed) {
                is Result.ImageResult -> transformed.file
                is Result.VideoResult -> transformed.file
                null -> null
            }
            // Without a transformed file, the size is the media's own recorded size.
            val size = file?.length() ?: media.fileSize
            // Makes three attempts for the token, waiting 800 and then 1100 ms between them; the
            // IOException from fetchUploadToken is wrapped so that it is retried.
            val token = retryForResult(media, logger, "token", "Fetch Token", { 3 }, 2000L, null) {
                try {
                    fetchUploadToken(logger)
                } catch (e: IOException) {
                    throw RetryableException(e)
                }
            }
            // A compressed video has used the first half of the progress.
            val baseProgress = InitialProgressCoroutine(taskId, media)()?.takeIf { transformed is Result.VideoResult } ?: 0f
            val totalSent = SerializableLong()
            val sentInAttempt = SerializableLong()
            // totalSent and sentInAttempt are shared with MeteredUploadLimit, which gives the
            // attempt count, and sentInAttempt also goes to ReallyUploadCoroutine. Waits between
            // attempts are capped at 3000 ms, and a single report is sent once failures pass 60 s.
            val info = retryForResult(media, logger, "upload", "Upload to FP", MeteredUploadLimit(totalSent, sentInAttempt), 3000L, 60) {
                ensureTaskAlive(taskId)
                if (MediaReadyCheck(media)()) throw TaskEndedException()
                ReallyUploadCoroutine(sentInAttempt, media, file, uri, size, resolver, token, logger, taskId, media, scope, baseProgress)() as UploadInfo
            }
            // The task and media are checked again after the transfer, so a pause or cancel that
            // came during it still ends the upload quietly.
            ensureTaskAlive(taskId)
            if (MediaReadyCheck(media)()) throw TaskEndedException()
            val video = transformed as? Result.VideoResult
            // The local time fields are the UTC microseconds plus the zone's offset at that
            // instant. getOffset takes and returns milliseconds, so its result is scaled by 1000;
            // at +8 h that adds 28,800,000,000 µs.
            val zone = TimeZone.getDefault()
            // An empty mimeType from the host falls back to video/mp4 for a transformed video. The
            // flag after the metadata is 1 when a compressed video or a recompressed image is
            // sent, and 0 otherwise.
            val body = MediaUploaded(
                media.childIds, media.mediaHash, info.url, info.mimeType.ifEmpty { if (video != null) "video/mp4" else media.mimeType },
                info.fileSize, media.fileSize, video?.width ?: media.width, video?.height ?: media.height, null, media.description,
                media.fileName, media.timeTakenMicros, zone.getOffset(media.timeTakenMicros / 1000L) * 1000L + media.timeTakenMicros,
                media.fileTimeMicros, zone.getOffset(media.fileTimeMicros / 1000L) * 1000L + media.fileTimeMicros,
                videoInfo?.duration ?: 0L, info.videoCoverUrl, info.otherMeta ?: emptyMap(), if (video?.compressed == true || transformed is Result.ImageResult) 1 else 0,
                media.batchId, media.privacy, media.uidsCanSee, media.tags
            )
            // Only an exception from the call is retried; any other API error becomes a
            // ServerUploadException, which fails the upload at once.
            val result = retryForResult(media, logger, "media", "Upload media", { 3 }, 2000L, null) {
                when (val r = CallResult.request { UploadApi.uploadMedia(body) }) {
                    is SuccessResult -> r
                    is ApiResult.Excepted -> throw RetryableException(r.exception)
                    else -> throw ServerUploadException("upload media: ${r.code}", r.message, null)
                }
            }
            // result.data.data carries the server's media id, which builds the uploaded item.
            val uploaded = body.toMedia(result.data.data.mediaId, PhotoStatus.UPLOAD_OK)
            // The row is marked finished before doneCount grows on the main context, so that
            // checkAllDone below can find it.
            withIoContext { uploadDao.markUploadFinished(media) }
            withMainContext {
                doneCount += 1
                markUploadHash(media)
            }
            startUploadTask(taskId, media)
            markUploaded(media.childIds, media, uploaded)
            notifyMediaChanged(taskId, media)
            // May clear the whole run if this was the last unfinished upload.
            checkAllDone()
        } catch (e: TaskEndedException) {
            // paused, cancelled or superseded: the row already tells its state
        } catch (e: FileNotFoundException) {
            // the local file is gone, so this upload can never run
            uploadTaskGone(taskId, media)
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation, timeouts included, must pass through; otherwise the Throwable catch
            // below would record it as a failure.
            throw e
        } catch (e: Throwable) {
            logger.log("Upload", e.stackTraceToString())
            // Uses the exception's toString as the failure message when it has no message of its
            // own.
            uploadFailed(taskId, media, e.message ?: e.toString())
        } finally {
            (transformed as? Result.ImageResult)?.file?.delete()
        }
    }
}
