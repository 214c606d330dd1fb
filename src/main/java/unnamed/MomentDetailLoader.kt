/*
 * Loads a moment's media for the preview activity and drives its loading view, which is restarted
 * and then marked loaded or failed. On success it publishes the media list on the activity's
 * companion, builds the pager and shows index 0 of the total image and video count.
 */
package unnamed

import com.netease.boo.model.MomentDetail
import com.netease.boo.model.server.MomentType
import com.netease.boo.ui.preview.MomentMediaPreviewActivity
import com.netease.boo.util.view.LoadingView
import com.netease.qin.R

class MomentDetailLoader(private val activity: MomentMediaPreviewActivity) {
    suspend fun load() {
        activity.findViewById<LoadingView>(R.id.loadingView).restartLoading()

        val wrap: MomentDetail? = MomentRepository.fetchMomentDetail(MomentType.MEDIA_COMMENT, activity.momentId)
        if (wrap != null) {
            val momentMedia = wrap.media
            // A moment with no media or no children is treated as gone, with index and total reset
            // to 0.
            if (momentMedia.isEmpty() || wrap.childIds.isEmpty()) {
                // not found
                activity.findViewById<LoadingView>(R.id.loadingView).setFailed(activity.getString(R.string.moment_detail_gone))
                activity.updateDateAndIndex(0, 0, null)
                return
            }

            val mediaList = momentMedia.toMutableList()
            MomentMediaPreviewActivity.mediaList = mediaList
            activity.setupPager(mediaList)
            activity.findViewById<LoadingView>(R.id.loadingView).setLoaded()
            val totalMediaCount = wrap.imageCount + wrap.videoCount
            // The total comes from the detail's image and video counts, not from the list size.
            activity.updateDateAndIndex(0, totalMediaCount, momentMedia[0].localTimeMillis)
        } else {
            activity.findViewById<LoadingView>(R.id.loadingView).setFailed(activity.getString(R.string.moment_detail_load_failure))
        }
    }
}
