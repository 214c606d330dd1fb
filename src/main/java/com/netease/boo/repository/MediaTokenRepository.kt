/*
 * Batches media-token lookups. A caller of getToken registers a waiting channel for a media id in
 * a shared task map. A background poll loop, started when the object is first used, collects every
 * pending id, fetches their tokens in one request, and hands each waiter its token, or null,
 * through that channel. Each fetched url-to-token map is cached for 30 seconds of elapsed
 * realtime. All reads and writes of the map happen inside synchronized(tasks). getTokenOnce skips
 * the map and makes a direct request for a single id.
 */
package com.netease.boo.repository

import android.os.SystemClock
import android.util.Log
import com.netease.boo.network.requestBody.MediaTokenReq
import com.netease.boo.network.response.MediaTokensRespData
import com.netease.boo.network.response.Payload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import unnamed.ApiResult
import unnamed.CallResult
import unnamed.LoggableEvent
import unnamed.Logger2
import unnamed.MediaApi
import unnamed.ReportEvent
import unnamed.SuccessResult

object MediaTokenRepository {

    /**
     * The poll loop moves a task from PENDING to IN_PROGRESS and then to DONE after the fetch;
     * getToken moves a DONE task back to PENDING when it is stale or lacks the wanted url.
     */
    enum class TaskState {
        PENDING, // 待拉取
        IN_PROGRESS, // 拉取中
        DONE // 拉取完毕
    }

    /**
     * url has its query already stripped; channel belongs to the single getToken call that is
     * waiting on it.
     */
    data class OutputSpec(val url: String, val channel: Channel<String?>)

    data class Task(
        val mediaId: String,
        var state: TaskState,
        val outputs: MutableList<OutputSpec>,
        var queriedUpTime: Long,
        var urlToToken: Map<String, String>? = null
    ) {
        /**
         * For example, a task queried at 100000 ms becomes stale once elapsedRealtime passes
         * 130000.
         */
        fun isStale() =
            SystemClock.elapsedRealtime() - queriedUpTime > 30000L
    }

    /**
     * Keyed by media id and guarded by its own monitor, because getToken, the loop and the fetch
     * coroutines all touch it from different threads.
     */
    private val tasks = LinkedHashMap<String, Task>()

    // Wakes up the poll loop
    private val refreshChannel =
        Channel<Unit>(Channel.CONFLATED)

    /**
     * The object is initialised on first access, so the loop begins with the first call into the
     * repository.
     */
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

                // Only DONE tasks older than 30 s are dropped; PENDING and IN_PROGRESS tasks stay
                // until their fetch completes.
                tasks.values.removeAll { it.state == TaskState.DONE && it.isStale() }
                tasks.values.forEach {
                    if (it.state == TaskState.PENDING) {
                        mediaIds.add(it.mediaId)
                        // Marking a task IN_PROGRESS here stops the next pass from requesting the
                        // same id again while this fetch is still running.
                        it.state = TaskState.IN_PROGRESS
                    }
                }
            }

            if (mediaIds.isNotEmpty()) {
                val mediaIdsList = mediaIds.toList()
                // The fetch runs in its own coroutine, so the loop can keep polling while the
                // request is in flight.
                GlobalScope
                    .launch {
                        val urlToToken = fetchTokens(mediaIdsList)
                        synchronized(tasks) {
                            for (mediaId in mediaIdsList) {
                                // Skips any id that is no longer in the map.
                                val task = tasks[mediaId] ?: continue
                                // Every task in the batch stores the same whole map, so the cache
                                // for one media id also holds the urls returned for the other ids.
                                task.urlToToken = urlToToken
                                task.queriedUpTime = SystemClock.elapsedRealtime()
                                task.state = TaskState.DONE
                                // A failed fetch or a url missing from the reply hands the waiter null.
                                for (output in task.outputs) {
                                    val token = urlToToken?.get(output.url)
                                    // Each send runs in a child coroutine, because a send on a
                                    // rendezvous channel suspends until the waiter receives, and
                                    // the code must not suspend inside synchronized.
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

            // Cancelling the previous wake-up job keeps sends from piling up when nothing has
            // received one yet.
            refreshJob?.cancel()

            // Keep the loop going while there are tasks left
            refreshJob = if (tasksSize > 0) {
                GlobalScope
                    .launch {
                        refreshChannel.send(Unit)
                    }
            } else null

            // This pause is the batching window: getToken calls made within these 200 ms share a
            // single request.
            delay(200L)
            refreshChannel.receive()
        }
    }

    /**
     * Returns the url-to-token map, or null after reporting the failure when the call yields an
     * ApiResult.
     */
    suspend fun fetchTokens(mediaIds: List<String>): Map<String, String>? {

        if (Log.INFO >= Logger2.level) {
            // The stack trace is captured on the calling thread before launching, so the logged
            // location points at the caller.
            val trace = Thread.currentThread().stackTrace
            GlobalScope.launch {
                val (tag, location) = Logger2.parseStackTrace(trace)
                Log.i(tag, "$location: fetch tokens for $mediaIds")
            }
        }

        val result = CallResult.request {
            withContext(Dispatchers.Default) {
                MediaApi.fetchMediaTokens(
                    MediaTokenReq(mediaIds), 8000L, 8000L, 8000L
                )
            }
        }

        return when (result) {

            is SuccessResult<*> -> {
                ((result.data as Payload<*>).data as MediaTokensRespData).urlToToken
            }

            is ApiResult<*> -> {
                val msg = "Get media token, media ids = $mediaIds\n" +
                        "result = $result\n" +
                        "result.msg = ${result.message}\n" +
                        "result.code = ${result.code}\n" +
                        "result.rawResponse = ${result.rawResponse}\n" +
                        "resp.code = ${result.rawResponse?.code()}\n" +
                        "resp.message = ${result.rawResponse?.message()}\n" +
                        "media ids = $mediaIds\n"
                LoggableEvent.LogReporter.report(ReportEvent("fetch_token", msg, "", ""))

                null
            }
        }
    }

    suspend fun getToken(
        mediaId: String,
        mediaUrl: String
    ): String? {

        val mUrl = mediaUrl.split('?')[0]

        return withContext<String?>(Dispatchers.Default) {

            val channel = Channel<String?>(Channel.RENDEZVOUS)

            try {

                val token = synchronized(tasks) {

                    val task = tasks[mediaId]
                    // A new task starts with queriedUpTime 0, but no staleness check applies until
                    // the fetch marks it DONE.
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
                            // Joins the batch already queued or in flight instead of sending
                            // another request.
                            TaskState.PENDING, TaskState.IN_PROGRESS -> {
                                task.outputs.add(OutputSpec(mUrl, channel))
                                null
                            }

                            TaskState.DONE -> {

                                val cache = task.urlToToken?.get(mUrl)
                                // A stale entry, or a url missing from the cached map, puts the
                                // task back in the queue for the next pass.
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
                    if (Log.INFO >= Logger2.level) {
                        val trace = Thread.currentThread().stackTrace
                        GlobalScope.launch {
                            val (tag, location) = Logger2.parseStackTrace(trace)
                            Log.i(tag, "$location: token cache missed for $mediaId, queued")
                        }
                    }

                    // The channel is conflated, so trySend never suspends, and repeated signals
                    // merge into one wake-up.
                    refreshChannel.trySend(Unit)
                    // Suspends until the fetch coroutine delivers this url's token, or null.
                    channel.receive()
                } else {
                    if (Log.INFO >= Logger2.level) {
                        val trace = Thread.currentThread().stackTrace
                        GlobalScope.launch {
                            val (tag, location) = Logger2.parseStackTrace(trace)
                            Log.i(tag, "$location: token cache hit for $mediaId  $mediaUrl  $token")
                        }
                    }

                    token
                }

            } finally {
                // Cancels the channel on every exit, including cancellation of the caller while it
                // waits.
                channel.cancel()
            }
        }
    }

    /**
     * Neither caches nor batches; each call issues its own request for one id and looks up the
     * query-stripped url.
     */
    suspend fun getTokenOnce(
        mediaId: String,
        mediaUrl: String
    ): String? {

        val mUrl = mediaUrl.split('?')[0]

        val result = CallResult.request {
            withContext(Dispatchers.Default) {
                MediaApi.fetchMediaTokens(
                    MediaTokenReq(listOf(mediaId)), 8000L, 8000L, 8000L
                )
            }
        }

        return when (result) {

            is SuccessResult<*> ->
                ((result.data as Payload<*>).data as MediaTokensRespData).urlToToken[mUrl]

            is ApiResult<*> -> {
                val msg = "Get media token once, media id = $mediaId, media url = $mediaUrl\n" +
                        "result = $result\n" +
                        "result.msg = ${result.message}\n" +
                        "result.code = ${result.code}\n" +
                        "result.rawResponse = ${result.rawResponse}\n" +
                        "resp.code = ${result.rawResponse?.code()}\n" +
                        "resp.message = ${result.rawResponse?.message()}\n"
                LoggableEvent.LogReporter.report(ReportEvent("fetch_token", msg, "", ""))

                null
            }
        }
    }
}
