/*
 * Runs forever, flushing queued local media record updates to the database in batches. Each pass
 * snapshots the pending map and writes every snapshotted entry in one transaction. It then waits
 * five seconds and for a signal on the update channel.
 */
package unnamed

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UpdateJobCoroutine() {
    suspend fun run() {
        while (true) {
            val batchTask = LocalMediaInfoDAO.pendingUpdates.toList()
            // remove(key, value) drops an entry only while it still holds the snapshotted value,
            // so an update queued for the same key meanwhile waits for the next pass.
            batchTask.forEach { task -> LocalMediaInfoDAO.pendingUpdates.remove(task.first, task.second) }
            // debug log of the batch size
            if (3 >= Logger2.level) {
                // The stack trace is captured on this thread before launching, so the logger can
                // still find the caller.
                val stackTrace = Thread.currentThread().stackTrace
                GlobalScope.launch {
                    val (tag, location) = Logger2.callerInfo(stackTrace)
                    LogWriter.write(location, ": ", "Batch update with ${batchTask.size} tasks", tag)
                }
            }
            if (batchTask.isNotEmpty()) {
                val db = LocalMediaInfoDAO.dbHelper.writableDatabase
                // If any update throws, the transaction is never marked successful and
                // endTransaction rolls the whole batch back.
                db.beginTransaction()
                try {
                    batchTask.forEach { task -> LocalMediaInfoDAO.updateRecord(LocalMediaInfoDAO.dbHelper, task.first, task.second) }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
            delay(5000L)
            LocalMediaInfoDAO.updateChannel.receive()
        }
    }
}
