package unnamed

import androidx.core.content.FileProvider
import com.netease.boo.ui.mv.ExportManager
import com.netease.boo.ui.mv.MVPreviewActivity
import com.netease.boo.ui.mv.MvExportCoroutine
import com.netease.qin.R
import java.io.File

/**
 * The MV's share once storage may be written: exports the MV (showing its progress), hands the
 * video to the system's share, and, while the share reward runs ([enabled]) and this user has not
 * had it, asks the server for it.
 */
class MvShareExportAction(private val enabled: Boolean, private val activity: MVPreviewActivity) : () -> Unit {
    override fun invoke() {
        val loadingView = activity.viewBinding.loadingView
        loadingView.restartLoading()
        val callback = object : ExportManager.ExportCallback {
            override fun onProgress(percent: Int) {
                loadingView.loadingTextView.text = activity.getString(R.string.mv_preview_exporting, percent)
            }

            override fun onExported(file: File) {
                loadingView.setLoaded()
                val uri = FileProvider.getUriForFile(activity, "com.netease.qin.file_provider", file)
                if (ShareHelper.shareVideoViaIntent(activity, uri, "video/mp4", InviteShareType.MORE) && enabled && !AppPreferences.getVIPRewardsBySharingMV) {
                    activity.launchMain { getVIPRewardsBySharingMV() }
                }
            }

            override fun onFailed(e: Exception) {
                loadingView.setLoaded()
                ViewUtils.showToast(activity, activity.getString(R.string.mv_preview_export_failed))
            }
        }
        activity.launchMain { MvExportCoroutine(activity, callback).run() }
    }
}
