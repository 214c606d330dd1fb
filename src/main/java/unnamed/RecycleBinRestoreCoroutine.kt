/*
 * Coroutine step that starts the given recycle-bin task with false.
 */
package unnamed

import com.netease.boo.ui.RecycleBinActivity

internal suspend fun recycleBinRestoreCoroutine(activity: RecycleBinActivity, restoreTarget: RecycleBinActivity.RecycleBinUtil) {
    restoreTarget.startTask(false)
}
