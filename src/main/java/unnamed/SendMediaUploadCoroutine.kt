/*
 * Loads the media behind one picked Uri into the upload list. The upload button is disabled and
 * the loading view restarted while loadSelectedMedia runs. The button is re-enabled only if
 * something loaded, then the adapter's items are replaced and the counts refreshed.
 */
package unnamed

import android.net.Uri
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.upload.SystemUploadInfoActivity
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R

suspend fun sendMediaUploadCoroutine(activity: SystemUploadInfoActivity, uri: Uri) {
    activity.findViewById<Button>(R.id.uploadButton).disableView()
    activity.findViewById<LoadingView>(R.id.loadingView).restartLoading()
    val intermediateMediaList = SystemUploadInfoActivity.loadSelectedMedia(activity, listOf(uri))
    activity.findViewById<LoadingView>(R.id.loadingView).setLoaded()
    if (intermediateMediaList.isNotEmpty()) {
        activity.findViewById<Button>(R.id.uploadButton).enableView()
    }
    val items = activity.buildItems(intermediateMediaList)
    (activity.findViewById<RecyclerView>(R.id.uploadInfoRecyclerView).adapter as UploadMediaAdapter).replaceItems(items)
    activity.updateUploadCounts()
}
