/*
 * Restores the selected recycle-bin media when "restore" is tapped. It shows a progress dialog and
 * starts the restore through RecycleBinUtil on an IO job. The dialog's retry and confirm listeners
 * share that job and the success flag through Ref holders, so later actions can replace or read
 * them.
 */
package unnamed

import android.view.View
import com.netease.boo.model.server.DelMedia
import com.netease.boo.ui.RecycleBinActivity
import com.netease.qin.R
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

/**
 * “恢复”按钮点击事件
 */
class RecycleBinRestoreClickListener(
    private val activity: RecycleBinActivity
) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        // isInitialized acts as a re-entry guard while a restore is in progress. It is reset here
        // when nothing is selected.
        if (activity.isInitialized) return
        activity.isInitialized = true
        val currentChild = activity.currentChild
        val uid = currentChild.id
        val adapter = activity.viewBinding.mediaRecyclerView.adapter as BatchMediaAdapter2
        val shareFolders: ArrayList<DelMedia> = arrayListOf()
        // 恢复的文件
        val shareMedia = adapter.selectedMedia
        if (shareMedia.isEmpty()) {
            activity.isInitialized = false
            return
        }
        val dialog = ProgressDialogFragment.newInstance(
            String.format(
                activity.getString(R.string.recycle_bin_dialog_restore),
                0, shareMedia.size
            )
        )
        // Ref holders let the lambdas and RecycleBinRestorer read and replace the job and the
        // success flag after this method returns.
        val job: Ref.ObjectRef<Job> = Ref.ObjectRef()
        val isSuccessful = Ref.BooleanRef()
        // 文件恢复回调
        val callback = RecycleBinRestorer(
            dialog,
            activity,
            uid,
            shareMedia,
            isSuccessful,
        )
        val util = RecycleBinActivity.RecycleBinUtil(
            shareMedia, uid, RecycleBinActivity.RecycleBinUtil.OperationType.RESTORE, callback
        )
        // The retry button offers the VIP upgrade when the album is out of space, else retries the failed ones.
        dialog.setOnCancelRetryingListener {
            if (isSuccessful.element) {
                UpgradeVipListener(activity).invoke()
            } else {
                job.element = activity.launchIo { restoreRecycledChild(util) }
            }
        }
        dialog.setOnConfirmListener(
            RecycleBinDeleteAction2(job, uid, util, shareMedia, activity, shareFolders)
        )
        dialog.show(activity.supportFragmentManager, ProgressDialogFragment::class.java.simpleName)
        // The first restore job starts only after the dialog is shown. The retry listener
        // overwrites this job reference.
        job.element = activity.launchIo { recycleBinRestoreCoroutine(activity, util) }
    }
}
