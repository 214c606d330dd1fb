package com.netease.boo.repository

import android.os.SystemClock
import android.util.Log
import com.netease.boo.network.response.MediaTokensRespData
import com.netease.boo.network.response.NullData
import com.netease.boo.network.response.Payload
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import unnamed.ApiFailure
import unnamed.ApiSuccess
import unnamed.EventReporter
import unnamed.IoErrorResult
import unnamed.JsonConverter
import unnamed.JsonDataErrorResult
import unnamed.JsonEncodingErrorResult
import unnamed.Logger
import unnamed.MediaApi
import unnamed.ReportEvent

object MediaTokenRepository {

    enum class TaskState {
        PENDING, // 待拉取
        IN_PROGRESS, // 拉取中
        DONE // 拉取完毕
    }

    data class OutputSpec(val url: String, val channel: Channel<String>)

    data class Task(
        val mediaId: String,
        var state: TaskState,
        val outputs: MutableList<OutputSpec>,
        var queriedUpTime: Long,
        var urlToToken: Map<String, String>? = null
    ) {
        fun isStale() =
            SystemClock.elapsedRealtime() - queriedUpTime > 30000L
    }

    private val tasks = LinkedHashMap<String, Task>()

    // Wakes up the poll loop
    private val refreshChannel =
        Channel<Unit>(Channel.CONFLATED)

    init {
        GlobalScope.launch {
            runPollLoop()
        }
    }

    private suspend fun runPollLoop() {
        var refreshJob: Job? = null

        while (true) {

            val mediaIds = mutableSetOf<String>()
            synchronized(tasks) {

                tasks.values.removeAll { it.state == TaskState.DONE && it.isStale() }
                tasks.values.forEach {
                    if (it.state == TaskState.PENDING) {
                        mediaIds.add(it.mediaId)
                        it.state = TaskState.IN_PROGRESS
                    }
                }
            }

            if (mediaIds.isNotEmpty()) {
                val mediaIdsList = mediaIds.toList()
                GlobalScope
                    .launch {
                        val urlToToken = fetchTokens(mediaIdsList)
                        synchronized(tasks) {
                            for (mediaId in mediaIdsList) {
                                val task = tasks[mediaId] ?: continue
                                task.urlToToken = urlToToken
                                task.queriedUpTime = SystemClock.elapsedRealtime()
                                task.state = TaskState.DONE
                                for (output in task.outputs) {
                                    val token = urlToToken?.get(output.url) ?: continue
                                    launch { output.channel.send(token) }
                                }
                                task.outputs.clear()
                            }
                        }
                    }
            }

            val tasksSize = synchronized(tasks) {
                tasks.size
            }

            refreshJob?.cancel()

            // Keep the loop going while there are tasks left
            refreshJob = if (tasksSize > 0) {
                GlobalScope
                    .launch {
                        refreshChannel.send(Unit)
                    }
            } else null

            delay(200L)
            refreshChannel.receive()
        }
    }

    suspend fun fetchTokens(mediaIds: List<String>): Map<String, String>? {

        if (Log.INFO >= Logger.level) {
            val trace = Thread.currentThread().stackTrace
            GlobalScope.launch {
                val (tag, location) = Logger.parseStackTrace(trace)
                Log.i(tag, "$location: fetch tokens for $mediaIds")
            }
        }

        val result = try {
            val resp = withContext(Dispatchers.Default) {
                MediaApi.fetchMediaTokens(
                    mediaIds, 8000L, 8000L, 8000L
                )
            }
            val code = resp.code()
            val body = resp.body()
            if (code !in 200..299) {
                val errorBody = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload = JsonConverter.fromJson(errorBody ?: "", type, false) as Payload<*>?
                if (payload == null) {
                    ApiFailure.HttpError(resp.message(), resp)
                } else if (payload.code == "unauthorized") {
                    ApiFailure.ServerError(payload.code, payload.msg, payload, resp)
                } else {
                    ApiFailure.ServerError(payload.code, payload.msg, payload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                ApiSuccess("", resp.message(), body, resp)
            } else {
                ApiFailure.HttpError(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            JsonEncodingErrorResult.create(e, "Android Local: Network Error", "", e)
        } catch (e: IOException) {
            IoErrorResult.create(e, "Android Local: Network Error", "", e)
        } catch (e: JsonDataException) {
            JsonDataErrorResult.create(e, "Android Local: Network Error", "", e)
        }

        return when (result) {

            is ApiSuccess<*> -> {
                ((result.data as Payload<*>).data as MediaTokensRespData).urlToToken
            }

            is ApiFailure<*> -> {
                val msg = "Get media token, media ids = $mediaIds\n" +
                        "result = $result\n" +
                        "result.msg = ${result.msg}\n" +
                        "result.code = ${result.code}\n" +
                        "result.rawResponse = ${result.rawResponse}\n" +
                        "resp.code = ${result.rawResponse?.code()}\n" +
                        "resp.message = ${result.rawResponse?.message()}\n" +
                        "media ids = $mediaIds\n"
                EventReporter.report(ReportEvent("fetch_token", msg, "", ""))

                null
            }
        }
    }

    suspend fun getToken(
        mediaId: String,
        mediaUrl: String
    ): String {

        val mUrl = mediaUrl.split(*charArrayOf())[0]

        return withContext<String>(Dispatchers.Default) {

            val channel = Channel<String>(Channel.RENDEZVOUS)

            try {

                val token = synchronized(tasks) {

                    val task = tasks[mediaId]
                    if (task == null) {

                        val outputs =
                            mutableListOf(
                                OutputSpec(
                                    mUrl,
                                    channel
                                )
                            )
                        tasks[mediaId] =
                            Task(
                                mediaId, TaskState.PENDING,
                                outputs, 0L
                            )
                        null
                    } else {

                        when (task.state) {
                            TaskState.PENDING, TaskState.IN_PROGRESS -> {
                                task.outputs.add(OutputSpec(mUrl, channel))
                                null
                            }

                            TaskState.DONE -> {

                                val cache = task.urlToToken?.get(mUrl)
                                if (task.isStale() || cache == null) {
                                    task.state = TaskState.PENDING
                                    task.outputs.add(
                                        OutputSpec(
                                            mUrl,
                                            channel
                                        )
                                    )
                                    null
                                } else cache
                            }
                        }
                    }
                }

                if (token == null) {
                    if (Log.INFO >= Logger.level) {
                        val trace = Thread.currentThread().stackTrace
                        GlobalScope.launch {
                            val (tag, location) = Logger.parseStackTrace(trace)
                            Log.i(tag, "$location: token cache missed for $mediaId, queued")
                        }
                    }

                    refreshChannel.trySend(Unit)
                    channel.receive()
                } else {
                    if (Log.INFO >= Logger.level) {
                        val trace = Thread.currentThread().stackTrace
                        GlobalScope.launch {
                            val (tag, location) = Logger.parseStackTrace(trace)
                            Log.i(tag, "$location: token cache hit for $mediaId  $mediaUrl  $token")
                        }
                    }

                    token
                }

            } finally {
                channel.cancel()
            }
        }
    }

    suspend fun getTokenOnce(
        mediaId: String,
        mediaUrl: String
    ): String? {

        val mUrl = mediaUrl.split(*charArrayOf())[0]

        val result = try {
            val resp = withContext(Dispatchers.Default) {
                MediaApi.fetchMediaTokens(
                    listOf(mediaId), 8000L, 8000L, 8000L
                )
            }
            val code = resp.code()
            val body = resp.body()
            if (code !in 200..299) {
                val errorBody = resp.errorBody()?.string()
                val type = Types.newParameterizedType(Payload::class.java, NullData::class.java)
                val payload = JsonConverter.fromJson(errorBody ?: "", type, false) as Payload<*>?
                if (payload == null) {
                    ApiFailure.HttpError(resp.message(), resp)
                } else if (payload.code == "unauthorized") {
                    ApiFailure.ServerError(payload.code, payload.msg, payload, resp)
                } else {
                    ApiFailure.ServerError(payload.code, payload.msg, payload, resp)
                }
            } else if (body != null && code != 204 && code != 205) {
                ApiSuccess("", resp.message(), body, resp)
            } else {
                ApiFailure.HttpError(resp.message(), resp)
            }
        } catch (e: JsonEncodingException) {
            JsonEncodingErrorResult.create(e, "Android Local: Network Error", "", e)
        } catch (e: IOException) {
            IoErrorResult.create(e, "Android Local: Network Error", "", e)
        } catch (e: JsonDataException) {
            JsonDataErrorResult.create(e, "Android Local: Network Error", "", e)
        }

        return when (result) {

            is ApiSuccess<*> ->
                ((result.data as Payload<*>).data as MediaTokensRespData).urlToToken[mUrl]

            is ApiFailure<*> -> {
                val msg = "Get media token once, media id = $mediaId, media url = $mediaUrl\n" +
                        "result = $result\n" +
                        "result.msg = ${result.msg}\n" +
                        "result.code = ${result.code}\n" +
                        "result.rawResponse = ${result.rawResponse}\n" +
                        "resp.code = ${result.rawResponse?.code()}\n" +
                        "resp.message = ${result.rawResponse?.message()}\n"
                EventReporter.report(ReportEvent("fetch_token", msg, "", ""))

                null
            }
        }
    }
}
