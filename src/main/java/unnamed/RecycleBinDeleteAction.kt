/*
 * Deletes the media selected in the recycle bin's adapter while a progress dialog tracks the work.
 * RecycleBinUtil does the deleting, and its callbacks drive the dialog: they update its fraction
 * and text, show a failure with the first error and a retry button, and on finish resync the
 * child, refresh the recycle bin task, dismiss the dialog and show a toast. The job is kept in a
 * shared Ref so the confirm listener can reach it.
 */
package unnamed

import com.netease.boo.model.server.DelMedia
import com.netease.boo.ui.RecycleBinActivity
import com.netease.qin.R
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

class RecycleBinDeleteAction(private val activity: RecycleBinActivity) : () -> Unit {

    override fun invoke() {
        // The owner id is read once so the util and the later sync use the same child.
        val ownerUserId = activity.currentChild.id
        val selectedMedia = (activity.viewBinding.mediaRecyclerView.adapter as BatchMediaAdapter2).getSelectedMedia()
        // With nothing selected, no dialog is shown and the activity's isInitialized flag is
        // cleared.
        if (selectedMedia.isEmpty()) {
            activity.isInitialized = false
            return
        }
        val failedMedia = ArrayList<DelMedia>()
        ProgressDialogFragment.newInstance(activity.getString(R.string.recycle_bin_dialog_delete).format(0, selectedMedia.size)).also { fragment ->
            val job = Ref.ObjectRef<Job>()
            val util = RecycleBinActivity.RecycleBinUtil(
                selectedMedia, ownerUserId, RecycleBinActivity.RecycleBinUtil.OperationType.DELETE,
                object : RecycleBinActivity.RecycleBinUtil.Callback {
                    override fun onProgress(succeeded: Int, total: Int) {
                        // The fraction comes from counts, so 3 of 12 deleted gives 0.25.
                        fragment.setProgressFraction(succeeded.toFloat() / total)
                        fragment.viewBinding.contentTextView.text = activity.getString(R.string.recycle_bin_dialog_delete).format(succeeded, total)
                    }

                    override fun onResult(failedItems: List<DelMedia>, failedErrors: List<ApiResult<*>>) {
                        fragment.showFailure(activity.getString(R.string.recycle_bin_dialog_delete_fail), failedErrors[0].message, activity.getString(R.string.retry))
                    }

                    override fun onFinished() {
                        MediaCacheRepository.syncChild(ownerUserId)
                        activity.startRecycleBinTask(activity.currentChild.id, ArrayList(), selectedMedia)
                        // The dialog may already be detached when the task finishes, so it is
                        // dismissed only while still added.
                        if (fragment.isAdded) fragment.dismiss()
                        activity.isInitialized = false
                        ViewUtils.showToast(activity, activity.getString(R.string.recycle_bin_toast_delete_success))
                    }
                }
            )
            // Retry runs the failed ones again; giving up ends the batch with what succeeded.
            fragment.setOnCancelRetryingListener { activity.launchIo { restoreRecycledChild(util) } }
            fragment.setOnConfirmListener(RecycleBinDeleteAction2(job, ownerUserId, util, selectedMedia, activity, failedMedia))
            fragment.show(activity.supportFragmentManager, ProgressDialogFragment::class.java.simpleName)
            // The job is launched last, after the dialog is shown, and stored in the Ref the
            // confirm listener already holds, so that listener sees the running job.
            job.element = activity.launchIo { util.startTask(false) }
        }
    }
}
