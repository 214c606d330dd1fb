/*
 * Submits the shared batch task list to DownloadService and keeps the returned batch id on the
 * dialog.
 */
package unnamed

class BatchDownloadCoroutine(private val parent: BatchDownloadDialogFragment) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    parent.batchId = DownloadService.newTask(BatchDownloadDialogFragment.batchTasks!!)
    }
}
