/*
 * Moves every failed task into a new download batch and records its id.
 */
package unnamed

internal suspend fun BatchDownloadDialogFragment.retryDownloading() {
    // 获得失败的任务列表的副本
    val copy = failedTasks.toList()
    failedTasks.clear()
    batchId = DownloadService.newTask(copy)
}
