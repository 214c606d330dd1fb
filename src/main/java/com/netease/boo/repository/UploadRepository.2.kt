package com.netease.boo.repository

import android.content.ContentResolver
import android.net.Uri
import android.util.LruCache
import com.netease.boo.db.tables.UploadDAO
import com.netease.boo.model.UploadMedia
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedList
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONException
import unnamed.BusEvent
import unnamed.CloseUtil
import unnamed.DebugLog
import unnamed.ErrorFormatter
import unnamed.ErrorWithCause
import unnamed.FPTusHelper
import unnamed.HttpRequests
import unnamed.Methods
import unnamed.HttpResponse
import kotlinx.coroutines.Job
import unnamed.PlaybackController
import unnamed.ResponseParser
import unnamed.UploadStream

import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.netease.boo.network.response.UploadTokenRespData
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import unnamed.ApiClient
import unnamed.ApiFailure
import unnamed.ApiResult
import unnamed.ApiSuccess
import unnamed.JsonHelper
import unnamed.LogBufferWriter
import unnamed.UploadCache
import unnamed.UploadEntry
import unnamed.UploadJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

object UploadRepository {

    private val lazyScope = lazy { ChannelProvider.get() }

    private val uploadDao = UploadDAO

    private var job: Job? = null

    private val pendingMedia = LinkedList<UploadMedia>()

    private val stringsById: MutableMap<Int, String> = LinkedHashMap()

    private val stringCache = LruCache<String, String>(512)

    private val markedKeys = HashMap<String, Unit>()

    private val events = MutableSharedFlow<BusEvent>()

    interface ProgressListener {
        fun onProgress(index: Int, uploaded: Float, total: Float)
    }

    private val listeners = Collections.synchronizedList(mutableListOf<ProgressListener>())

    class FilePickerUploadException(message: String) : Exception(message)

    /**
     * Files over 15 MiB return the result of FPTusHelper.upload. Smaller files are posted whole,
     * and an HTTP 200 body is parsed. Failures that a retry may fix are thrown as
     * RetryableException.
     */
    suspend fun uploadToFilePicker(
        uploadMedia: UploadMedia, uri: Uri, totalSize: Long,
        contentResolver: ContentResolver,
        authorization: String,
        playbackController: PlaybackController,
        uploadContext: DebugLog
    ): HttpResponse? {
        fun log(text: String) {
            uploadContext("Upload to FP", text)
        }

        fun logToFile(text: String) {
            uploadContext.logToFile("Upload to FP", text)
        }

        // Files above 15 MiB go through the resumable (TUS) upload
        if (totalSize > 15 * 1024 * 1024L) {
            log("TUS upload flow")
            try {
                return if (uri.scheme == "file") {
                    FileInputStream(CloseUtil.toFile(uri))
                } else {
                    openUploadStream(contentResolver, uploadMedia.mediaHash, uri, uploadContext)
                }.use { input ->
                    try {
                        // The read timeout is 30 s plus 300 s per GiB. For example, a 2 GiB file
                        // gets 30000 + 2 × 300000 = 630000 ms. A size of zero or less falls back
                        // to 300000 ms.
                        val uploadTimeout = if (uploadMedia.fileSize > 0) (
                                30 * 1000L + uploadMedia.fileSize * 300 * 1000L / (1024 * 1024 * 1024)
                                ).toInt() else 300 * 1000
                        FPTusHelper.upload(
                            uploadMedia, totalSize, authorization, playbackController,
                            UploadStream(input),
                            connectTimeout = 10000, readTimeout = uploadTimeout
                        )
                    } catch (t: ErrorWithCause) {
                        log(ErrorFormatter.format(t))
                        // These catches are siblings, so this FileNotFoundException skips the
                        // IOException handler below and goes straight to the outer catch.
                        throw FileNotFoundException(t.message)
                    } catch (t: IOException) {
                        log(ErrorFormatter.format(t))
                        throw RetryableException(
                            FilePickerUploadException(
                                t.message ?: t.toString()
                            )
                        )
                    } catch (t: JSONException) {
                        log(ErrorFormatter.format(t))
                        throw RetryableException(
                            FilePickerUploadException(
                                t.message ?: t.toString()
                            )
                        )
                    }
                }
            } catch (t: Throwable) {
                // Every exception from the stream block arrives here, including the
                // RetryableExceptions built above. It is rethrown unchanged unless
                // isIgnorableError accepts it, in which case it is wrapped again.
                if (!isIgnorableError(t)) {
                    throw t
                }
                throw RetryableException(t)
            }
        }

        log("Full upload flow")
        val response = try {
            if (uri.scheme == "file") {
                FileInputStream(CloseUtil.toFile(uri))
            } else {
                openUploadStream(contentResolver, uploadMedia.mediaHash, uri, uploadContext)
            }.use { input ->
                try {
                    try {
                        val uploadTimeout = if (uploadMedia.fileSize > 0) (
                                30 * 1000L + uploadMedia.fileSize * 300 * 1000L / (1024 * 1024 * 1024)
                                ).toInt() else 300 * 1000
                        HttpRequests.performRequest(
                            Methods.Post, "https://upload.example/app/file/new/?traceid=${uploadMedia.mediaHash}",
                            mapOf("Authorization" to authorization), input,
                            progressController = playbackController,
                            connectTimeout = 10000, readTimeout = uploadTimeout
                        ) ?: run {
                            log("Upload canceled")
                            // A null response from post is treated as a cancel. This exception is
                            // not an IOException, so it passes the inner handler and reaches the
                            // outer catch.
                            throw TaskEndedException()
                        }
                    } catch (t: ErrorWithCause) {
                        log(ErrorFormatter.format(t))
                        throw FileNotFoundException(t.message)
                    }
                } catch (t: IOException) {
                    // The FileNotFoundException raised just above is an IOException, so in this
                    // flow it is wrapped as retryable too.
                    throw RetryableException(t)
                }
            }
        } catch (t: Throwable) {
            if (!isIgnorableError(t)) {
                throw t
            }
            throw RetryableException(t)
        }
        val code = response.statusCode
        // The whole response is logged before the status is checked, so failed uploads are
        // recorded as well.
        logToFile("Uploaded: $response")
        return when {
            code == HttpURLConnection.HTTP_OK -> try {
                ResponseParser.parse(response)
            } catch (t: JSONException) {
                log(ErrorFormatter.format(t))
                throw RetryableException(
                    FilePickerUploadException("HTTP response: $response")
                )
            }

            // A 400 status is the only one thrown as non-retryable. Every other status is wrapped
            // for retry.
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

    class TaskEndedException : Exception()

    /**
     * The cause is kept both as originalCause and as the standard exception cause.
     */
    class RetryableException(val originalCause: Throwable) : Exception(originalCause)

    var job: UploadJob? = null
    var uploadEntries: List<UploadEntry> = ArrayList()

    init {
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
}
