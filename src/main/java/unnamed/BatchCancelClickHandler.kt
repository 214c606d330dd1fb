/*
 * Cancels every download in the dialog's current batch. Tasks in DownloadService's pending and
 * running lists whose batchId matches are marked "cancel", and queued or running OkHttp calls
 * whose request tag starts with that id are cancelled. updateButtons(false, false) is then called
 * on the dialog.
 */
package unnamed

import android.view.View

/**
 * 取消当前批次的所有下载任务
 */
class BatchCancelClickHandler(private val dialog: BatchDownloadDialogFragment) : (View) -> Unit {
  override fun invoke(view: View) {
    dialog.apply {
      val value = batchId

      DownloadService.pendingTasks.forEach { task ->
        if (task.batchId == value) {
          task.status = "cancel"
        }
      }

      DownloadService.runningTasks.forEach { task ->
        if (task.batchId == value) {
          task.status = "cancel"
        }
      }

      with(DownloadService.httpClient.dispatcher) {
        queuedCalls().forEach { call: okhttp3.Call ->
          if ((call.request().tag() as String).startsWith(value)) {
            call.cancel()
          }
        }

        runningCalls().forEach { call: okhttp3.Call ->
          if ((call.request().tag() as String).startsWith(value)) {
            call.cancel()
          }
        }
      }

      updateButtons(false, false)
    }
  }
}
