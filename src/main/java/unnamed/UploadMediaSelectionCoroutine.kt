/*
 * Builds a suspend block that refreshes the upload screen from the selected media URIs. It caps
 * the selection, shows a loading state while the media is read, then fills the list adapter and
 * updates the counts.
 */
package unnamed

import android.net.Uri
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.upload.SystemUploadInfoActivity
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R

fun uploadMediaSelection(displayedSelectedMediaUris: ArrayList<Uri>, activity: SystemUploadInfoActivity): suspend () -> Unit = {
    var mediaUris: List<Uri> = displayedSelectedMediaUris
    if (displayedSelectedMediaUris.size > 100) {
        ViewUtils.showToast(activity, activity.getString(R.string.upload_info_selecting_limit_exceeded).format(100))
        // subList gives the first 100 entries, so 130 selections keep indices 0 through 99, which
        // matches the limit shown in the toast.
        mediaUris = displayedSelectedMediaUris.subList(0, 100)
    }
    val button = activity.findViewById<Button>(R.id.uploadButton)
    button.disableView()
    activity.findViewById<LoadingView>(R.id.loadingView).restartLoading()
    val mediaList = SystemUploadInfoActivity.loadSelectedMedia(activity, mediaUris)
    activity.findViewById<LoadingView>(R.id.loadingView).setLoaded()
    if (mediaList.isNotEmpty()) activity.findViewById<Button>(R.id.uploadButton).enableView()
    LocalMediaPrefetcher.prefetch(mediaList, false)
    val uploadItemList = activity.buildItems(mediaList)
    (activity.findViewById<RecyclerView>(R.id.uploadInfoRecyclerView).adapter as UploadMediaAdapter).replaceItems(uploadItemList)
    activity.updateUploadCounts()
}
