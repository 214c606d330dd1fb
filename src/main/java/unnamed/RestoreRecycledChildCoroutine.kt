/*
 * Restores a recycled child by starting the recycle-bin task with true.
 */
package unnamed

import com.netease.boo.ui.RecycleBinActivity

suspend fun restoreRecycledChild(
    restoreTask: RecycleBinActivity.RecycleBinUtil
) {
    restoreTask.startTask(true)
}
