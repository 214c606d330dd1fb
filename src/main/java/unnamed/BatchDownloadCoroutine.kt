package unnamed

private suspend fun batchDownloadCoroutine(parent: BatchDownloadingDialog) {
    // batchTasks must be set before this runs, or the !! throws.
    parent.batchId = DownloadService.instance.newTask(BatchDownloadingDialog.batchTasks!!)
}
