package unnamed

import com.netease.boo.ui.quickLocate.QuickLocateResultActivity
import kotlinx.android.synthetic.main.activity_quick_locate_result.*

/** The channel picked on the search results' share sheet: the selected media go out through MediaShareHelper, the loading view up meanwhile. */
class QuickLocateShareHandler(private val activity: QuickLocateResultActivity) : (InviteShareType) -> Unit {
    override fun invoke(type: InviteShareType) {
        val user = AppPreferences.user2 ?: return
        val medias = activity.selectedMedia.toList()
        activity.isLoading = true
        activity.loadingView.restartLoading()
        val done = { activity.loadingView.setLoaded(); activity.isLoading = false }
        activity.launchMain {
            MediaShareHelper.onMediaShare(medias, type, activity.currentChild, user, activity, done) {
                done()
                ViewUtils.showToast(activity, "网络似乎有些小情绪，请稍后重试")
            }
        }
    }
}
