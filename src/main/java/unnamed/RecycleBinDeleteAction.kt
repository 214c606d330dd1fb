package unnamed

import com.netease.boo.model.server.DelMedia
import com.netease.boo.ui.RecycleBinActivity
import com.netease.qin.R
import kotlinx.coroutines.Job

/**
 * As a () -> Unit, this can be passed wherever a plain callback is expected.
 */
class RecycleBinDeleteAction(private val activity: RecycleBinActivity) : () -> Unit {

    override fun invoke() {
        val ownerUserId = activity.currentChild.id
        val selectedMedia = (activity.viewBinding.recyclerView.adapter as RecycleBinMediaSelectorAdapter).getSelectedMedia()
        // With nothing selected, the flag is reset and no dialog opens.
        if (selectedMedia.isEmpty()) {
            activity.isInitialized = false
            return
        }
        val failedMedia = ArrayList<DelMedia>()
        // The title starts at 0 of the selected count.
        ProgressDialogFragment.newInstance(activity.getString(R.string.recycle_bin_dialog_delete).format(0, selectedMedia.size)).also { fragment ->
            val job = MutableHolder<Job>()
            val util = RecycleBinActivity.RecycleBinUtil(
                selectedMedia, ownerUserId, RecycleBinActivity.RecycleBinUtil.OperationType.DELETE,
                Callback(fragment, activity, ownerUserId, selectedMedia)
            )
            fragment.setOnCancelRetryingListener(DismissListener(activity, util))
            fragment.setOnConfirmListener(ResultListener(job, ownerUserId, util, selectedMedia, activity, failedMedia))
            fragment.show(activity.supportFragmentManager, ProgressDialogFragment::class.java.simpleName)
            job.value = activity.launchIo { RecycleBinDeleteJob.execute(activity, util) }
        }
    }
}
