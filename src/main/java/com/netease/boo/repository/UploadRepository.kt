package com.netease.boo.repository

import android.os.Build
import android.util.LruCache
import com.netease.boo.db.tables.UploadDAO
import com.netease.boo.model.UploadMedia
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.UploadTokenRespData
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import unnamed.ApiClient
import unnamed.ApiFailure
import unnamed.ApiResult
import unnamed.ApiSuccess
import unnamed.BusEvent
import unnamed.JsonHelper
import unnamed.LogBufferWriter
import unnamed.MediaTypes.ImageFormat
import unnamed.UploadCache
import unnamed.UploadEntry
import unnamed.UploadEvent
import unnamed.UploadJob
import unnamed.UploadState
import java.io.IOException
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
    var job: UploadJob? = null
    var currentBatchId: String? = null

    private val uploadDao = UploadDAO
    private val lazyScope by lazy { CoroutineScope(Dispatchers.IO) }
    private val pendingMedia = LinkedList<UploadMedia>()
    private val errorMessages = LinkedHashMap<Int, String>()
    private val urlCache = LruCache<String, String>(512)
    var currentTaskId = UUID.randomUUID().toString()
    private val progressById = HashMap<Int, Float>(5, 1f)
    private val speedById = HashMap<Int, Float>(5, 1f)
    private val instanceHolder by lazy { OkHttpClient() }
    private val hashToResult = HashMap<String, Unit>()
    private val ignoreUnsupported by lazy { Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true) }
    var uploadEntries: List<UploadEntry> = ArrayList()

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
            uploadDao.database().delete("uploads", null, null)
        } else {
            uploadDao.recover(true)
        }
        // keep only the files of uploads that have not finished
        GlobalScope.async {
            // Records were read before the table was cleared, so this decides which cached files
            // stay.
            UploadCache.prune(records.mapNotNull { if (it.state != 4) it.filePath else null }.toSet())
        }
        // A rendezvous channel has no buffer, so send only returns once one of the four workers
        // takes the item. At most four uploads run at once, and the rest wait in pendingMedia.
        val uploadQueue = Channel<UploadMedia>(Channel.RENDEZVOUS)
        repeat(4) {
            GlobalScope.launch {
                for (media in uploadQueue) {
                    upload(media)
                }
            }
        }
        // Moves queued media to the workers. When the queue is empty it checks again every second.
        GlobalScope.launch {
            while (true) {
                val media = pendingMedia.poll()
                if (media != null) {
                    uploadQueue.send(media)
                } else {
                    delay(1000L)
                }
            }
        }
    }

    val uploadEvents = BusEvent<UploadEvent>(1)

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

    private val allMimeTypes: Array<String> = run {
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

    private val videoMimeTypes = supportedVideoTypes.map { it.mimeType }.toTypedArray()

    /**
     * 获取上传Token
     */
    private suspend fun fetchUploadToken(logger: LogBufferWriter): String {
        val api = ApiClient.uploadApi
        val result: ApiResult<*> = try {
            val resp = withContext(Dispatchers.IO) { api.getUploadToken() }
            val code = resp.code()
            val body = resp.body()
            // Any non-2xx reply is parsed as a Payload with no data. A missing error body is
            // parsed as an empty string and ends as ApiFailure.Empty.
            if (code !in 200 until 300) {
                val errorText = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload = JsonHelper.fromJson<Payload<NullData>>(errorText ?: "", type, false)
                when {
                    payload == null -> ApiFailure.Empty(resp.message(), resp)
                    payload.code == "unauthorized" -> ApiFailure.Rejected(payload.code, payload.message, payload, resp)
                    else -> ApiFailure.Rejected(payload.code, payload.message, payload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                ApiSuccess("ok", resp.message(), body, resp)
            } else {
                ApiFailure.Empty(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            ApiFailure.Error("Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: IOException) {
            ApiFailure.Error("Android Local: Network Error", "网络错误，请稍候再试...", e)
        } catch (e: JsonDataException) {
            ApiFailure.Error("Android Local: Network Error", "数据错误，请稍候再试...", e)
        }
        // Every failure reaches the caller as IOException. Errors keep the caught exception as
        // cause; other failures carry the HTTP message, or the result message when there is no
        // response.
        return when (result) {
            is ApiFailure -> {
                val log: (String) -> Unit = { logger.log("Fetch Token", it) }
                log("Get upload token failed")
                log("result.code = ${result.code}")
                log("result.msg = ${result.message}")
                log("resp.code = ${result.response?.code()}")
                log("resp.msg = ${result.response?.message()}")
                if (result is ApiFailure.Error) {
                    log("exception = ${result.exception}")
                    throw IOException(result.exception)
                }
                throw IOException(result.response?.message() ?: result.message)
            }
            is ApiSuccess -> ((result.body as Payload<*>).data as UploadTokenRespData).token
        }
    }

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
}
