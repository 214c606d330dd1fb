package com.netease.boo.repository

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import com.netease.boo.core.Application
import com.netease.boo.db.tables.UploadDAO
import com.netease.boo.model.Child
import com.netease.boo.model.LocalMedia
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.model.UploadMedia
import unnamed.AppStore
import unnamed.ChildRepository
import unnamed.CommandChannel
import unnamed.DebugLog
import unnamed.EventBus
import unnamed.PendingResult
import unnamed.TrackingEvent
import unnamed.UploadEvent
import unnamed.UploadQueueItem
import unnamed.UploadState
import unnamed.VideoProbe
import unnamed.WorkerJob
import unnamed.readExif
import unnamed.startAsync
import unnamed.takenTimeOf
import unnamed.withIoContext
import unnamed.withMainContext
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

object UploadRepository {
    private var job: WorkerJob? = null
    private val lazyScope = lazy { CommandChannel() }

    private var cancelled = false

    private val pendingMedia: LinkedList<UploadMedia> = LinkedList()

    private val errorMessages = LinkedHashMap<Int, String>()

    private val urlCache = LruCache<String, String>(512)

    private var currentBatchId: String? = null

    private var currentTaskId: String? = null

    private var lastSyncTime = 0L

    private var lastPauseTime = 0L

    val uploadDao = UploadDAO

    private val progressById = hashMapOf<Int, Float>()

    private val mainHandler = lazy { Handler(Looper.getMainLooper()) }

    private var totalCount = 0

    private var completedCount = 0

    private val hashToResult = hashMapOf<String, Unit>()

    private var uploadQueue = listOf<UploadQueueItem>()

    private val ignoreUnsupported by lazy { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q }

    val uploadEvents = EventBus<UploadEvent>()

    val storagePermissions = arrayOf(
        android.Manifest.permission.READ_MEDIA_IMAGES,
        android.Manifest.permission.READ_MEDIA_VIDEO,
        android.Manifest.permission.ACCESS_MEDIA_LOCATION,
    )

    val activeUploads: List<UploadMedia>
        get() = uploadDao.queryByStates(
            arrayOf(UploadState.RUNNING, UploadState.WAITING, UploadState.FAILED, UploadState.SUCCESS, UploadState.PAUSED)
        )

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
        // Rows are read newest id first, so only the latest upload row for this batch and digest
        // decides the state; no matching row gives null.
        return cursor?.use {
            val columnIndex = it.getColumnIndex("state")
            if (it.moveToNext()) {
                UploadState.fromCode(it.getInt(columnIndex))
            } else null
        }
    }

    val pendingBytes: Long
        get() = maxOf(lastSyncTime, 0L)

    fun sumProgress(): Float {
        var sum = 0f
        val iterator = progressById.iterator()
        while (iterator.hasNext()) {
            val (_, progress) = iterator.next()
            // A finished entry is counted once in completedCount and dropped, so later calls
            // neither recount it nor add it to the sum. The result is the sum of unfinished
            // progress only.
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
     * Only on Android Q (API 29) and later are these two exceptions treated as ignorable; on older
     * versions this is always false.
     */
    fun isIgnorableError(e: Throwable) = if (ignoreUnsupported) when (e) {
        is UnsupportedOperationException -> true
        is SecurityException -> true
        else -> false
    } else false

    fun interface ProgressListener {
        fun onProgress(index: Int, progress: Float, total: Float)
    }

    fun isCurrentTask(taskId: String) = currentTaskId == taskId

    suspend fun fetchVideoInfo(
        context: Context,
        contentResolver: ContentResolver,
        uploadContext: DebugLog,
        taskId: String,
        uri: Uri,
        media: UploadMedia
    ): PendingResult<VideoProbe.Info>? {
        // Non-video media returns null without starting any async work.
        if (media.type != MediaType.VIDEO) return null
        return startAsync {
            // Probing is bounded by a 15-second timeout.
            uploadWithTimeout(media, uploadContext, taskId, "fetchVideoInfoAsync", timeoutMillis = 15000L) {
                VideoProbe.probe(context, contentResolver, uri)
            }
        }
    }

    fun formatCoordinates(latitude: Double, longitude: Double): String =
        String.format(Locale.ENGLISH, "%.7f,%.7f", latitude, longitude)

    suspend fun newUploads(
        contentResolver: ContentResolver,
        source: String,
        children: List<Child>,
        localMedia: List<LocalMedia>,
        text: String,
        tags: List<String>
    ) {
        System.currentTimeMillis()
        // A signed-in user is required; this throws if there is none.
        val userId = AppStore.currentUser()!!.id
        val now = System.currentTimeMillis()
        // A UUID without hyphens gives a 32-character hex batch id.
        val batchId = UUID.randomUUID().toString().replace("-", "")
        val hasVipChild = children.any { it.isVip }
        val config = AppStore.androidConfig()
        // One VIP child is enough for the whole batch to use the VIP level config.
        val levelConfig = if (hasVipChild) config.vipLevelConfig else config.normalLevelConfig
        val childIds = children.map { it.id }
        val uploads = localMedia.map { media ->
            // Prefer the positive taken time from the file's EXIF data unless the media already has an exact one.
            val takenTime = (if (!media.hasExactTakenTime) {
                contentResolver.openInputStream(media.uri)?.use { stream ->
                    takenTimeOf(readExif(stream))?.takeIf { it > 0L }
                }
            } else null) ?: media.takenTime
            UploadMedia(
                -1,
                media.mimeType,
                userId,
                childIds,
                media.digest,
                media.type,
                media.name,
                media.size,
                media.width,
                media.height,
                media.location,
                takenTime,
                takenTime,
                now,
                now,
                batchId,
                media.description,
                text,
                tags,
                1,
                levelConfig.videoConfig,
                levelConfig.imageConfig,
                media.labels
            )
        }.sortedWith(compareBy { it.takenTime })
        // Rows are inserted before the queue is started, so the queue run can see them.
        withIoContext {
            uploadDao.insert(uploads)
        }
        totalCount += uploads.size
        val videoCount = uploads.count { it.type == MediaType.VIDEO }
        val imageCount = uploads.count { it.type == MediaType.IMAGE }
        TrackingEvent(source, batchId, uploads.size, imageCount, videoCount).send()
        startQueue(null)

        val mediaList = ArrayList<Media>()
        for (media in localMedia) {
            val zone = TimeZone.getDefault()
            // A selected child is required; this throws if none is selected.
            val childId = ChildRepository.selectedChild()!!.id
            val duration = media.duration ?: 0L
            val size = media.size
            val modifiedTime = media.modifiedTime
            // Times are in microseconds; shift them by the local time zone offset.
            val localModifiedTime = zone.getOffset(modifiedTime / 1000L) * 1000L + modifiedTime
            val takenTime = media.takenTime
            // Example: at UTC+8 the offset is 28,800,000 ms, which adds 28,800,000,000 to the
            // time.
            val localTakenTime = zone.getOffset(takenTime / 1000L) * 1000L + takenTime
            // Creation time is in seconds, unlike the times above.
            val createTime = System.currentTimeMillis() / 1000L
            mediaList.add(
                Media(
                    "",
                    childId,
                    childIds,
                    media.digest,
                    batchId,
                    duration,
                    size,
                    modifiedTime,
                    localModifiedTime,
                    media.name,
                    media.mimeType,
                    coverUrl = null,
                    height = media.height,
                    width = media.width,
                    location = media.location,
                    takenTime = takenTime,
                    localTakenTime = localTakenTime,
                    createTime = createTime,
                    creatorId = AppStore.currentUser()!!.id,
                    creatorName = "\u6211",
                    uploaderId = AppStore.currentUser()!!.id,
                    uploaderName = "\u6211",
                    creatorAvatar = null,
                    uploaderAvatar = null,
                    comments = ArrayList(),
                    likes = ArrayList(),
                    visibility = "public",
                    tags = emptyList(),
                    text = null,
                    labels = media.labels.toList()
                )
            )
        }
        withMainContext {
            MediaLibRepository.addLocalMedia(childIds, mediaList)
        }
        restart()
    }

    suspend fun startQueue(index: Int?) {
        // The flag is cleared before sending, so an earlier pause does not stop the new run.
        cancelled = false
        lazyScope.value.send(index)
    }

    suspend fun <T> withMediaStream(
        media: UploadMedia,
        uploadContext: DebugLog,
        taskId: String,
        operation: String,
        contentResolver: ContentResolver,
        uri: Uri,
        block: suspend (InputStream) -> T
    ): T = uploadWithTimeout(media, uploadContext, taskId, operation, timeoutMillis = 15000L, block = {
        openStream(contentResolver, media.digest, uri, uploadContext).use { block(it) }
    })

    /**
     * The caller owns and must close the returned stream. This throws if the resolver returns no
     * stream for the uri.
     */
    fun openStream(contentResolver: ContentResolver, hash: String, uri: Uri, uploadContext: DebugLog): InputStream {
        val log: (String) -> Unit = { uploadContext.log(it) }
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
        // The flag is set on the main thread first, then the stored rows are marked paused on the
        // IO thread.
        withMainContext {
            cancelled = true
        }
        withIoContext {
            uploadDao.pauseAll()
        }
    }

    suspend fun publishProgress(taskId: String, index: Int, progress: Float, immediate: Boolean) {
        // Events are posted on the main thread.
        withMainContext {
            uploadEvents.post(UploadEvent(taskId, index, progress, immediate))
        }
    }

    suspend fun markUploaded(childIds: List<String>, uploadMedia: UploadMedia, media: Media) {
        withMainContext {
            MediaLibRepository.onUploaded(childIds, uploadMedia, media)
        }
    }

}
