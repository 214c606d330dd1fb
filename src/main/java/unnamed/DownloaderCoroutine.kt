/*
 * Runs an endless loop that polls DownloadService's pending queue on the main context, marks a
 * pending task as running, records how many tasks its batch holds the first time that batch is
 * seen, and sends the task to taskQueue for consumers. After empty polls it blocks on
 * DownloadService.taskChannel until signalled.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

class DownloaderCoroutine(private val taskQueue: Channel<DownloadService.DownloadTaskWrapper>) {
    private val slots: Int = 2
    /**
     * Counts empty polls since the last wait on taskChannel; a successful poll does not reset it.
     */
    private var index: Int = 0

    suspend fun run() {
        while (true) {
            val task = withMainContext {
                val newTask = DownloadService.pendingTasks.poll()
                if (newTask != null && newTask.status == "pending") {
                    newTask.status = "running"
                    DownloadService.runningTasks.add(newTask)
                }
                newTask
            }

            if (task == null) {
                index++
                // After repeated empty polls, wait for a signal before polling again
                if (index >= slots) {
                    DownloadService.taskChannel.receive()
                    index = 0
                }
                continue
            }

            withMainContext {
                if (task.batchId !in DownloadService.taskCounts) {
                    // Tasks of the same batch still pending plus this one, e.g. two others queued
                    // gives 3.
                    val batchCount: Int = (DownloadService.pendingTasks.count { it.batchId == task.batchId } + 1)
                    DownloadService.taskCounts[task.batchId] = batchCount
                    DownloadService.listeners.forEach { it.onBatchDone(task.batchId) }
                }
            }

            taskQueue.send(task)
        }
    }
}
