package unnamed

import com.netease.boo.core.Application
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * First access creates the temp directory and starts six workers plus one dispatcher coroutine,
 * all on GlobalScope.
 */
object DownloadService {
    internal val tempDir = File(Application.instance.cacheDir, "download_temp")
    internal val httpClient = RequestUtil.httpClientBuilder.build()

    internal val taskChannel = Channel<Unit>()
    internal val pendingTasks = LinkedList<DownloadTaskWrapper>()
    internal val runningTasks = LinkedList<DownloadTaskWrapper>()
    internal val taskCounts = LinkedHashMap<String, Int>()

    internal val listeners = ArrayList<DownloadListener2>()

    init {
        prepareTempDir(tempDir)

        // Rendezvous channel: each send suspends until an idle worker receives it.
        val workerChannel = Channel<DownloadTaskWrapper>(capacity = 0)
        repeat(6) {
            GlobalScope.launch {
                downloadWorkerJob(workerChannel)
            }
        }
        GlobalScope.launch {
            DownloaderCoroutine(workerChannel).run()
        }
    }

    // Builds the request for a queued download, adding the task's authorization header when it has one.
    suspend fun buildRequest(wrapper: DownloadTaskWrapper): okhttp3.Request {
        val task = wrapper.task
        val builder = okhttp3.Request.Builder()
        builder.url(task.name)
        // The tag joins batch id and URL with a colon.
        builder.tag(Any::class.java, "${wrapper.batchId}:${task.name}")
        val token = task.getSuffix()
        if (!token.isNullOrBlank()) {
            builder.addHeader("Authorization", token)
        }
        return builder.build()
    }

    fun randomId(): String {
        return UUID.randomUUID().toString()
    }

    fun removeTask(task: DownloadTaskWrapper) {
        // Only the running list is searched; a pending entry with the same ids stays queued.
        val running = runningTasks.firstOrNull { it.batchId == task.batchId && it.taskId == task.taskId }
        if (running != null) {
            runningTasks.remove(running)
        }
    }

    suspend fun newTask(tasks: List<FileMover>): String {
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }

        val batchId = randomId()

        // One signal per batch, sent before its tasks are queued; taskChannel has no buffer, so
        // this suspends until received. The tasks are queued and the batch id is returned only
        // then, so no task of the batch starts before the caller knows its id.
        taskChannel.send(Unit)

        tasks.forEach {
            // All files in one call share a batchId, and each gets its own taskId and starts as
            // "pending".
            pendingTasks.offer(DownloadTaskWrapper(batchId, randomId(), "pending", it))
        }

        return batchId
    }

    data class DownloadTaskWrapper(
        val batchId: String,
        val taskId: String,
        var status: String,
        val task: FileMover
    )
    interface DownloadListener2 {
        fun onBatchDone(batchId: String)

        fun onTaskStarted(batchId: String, task: FileMover)

        fun onTaskFailed(batchId: String, task: FileMover, reason: String)

        fun onTaskDone(batchId: String, success: Boolean)
    }
}
