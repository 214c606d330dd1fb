package unnamed

import android.view.View
import com.netease.boo.ui.RecommendAppActivity

/** Shares the recommendation poster to WeChat Moments. */
class ShareToWeChatTimelineClick(private val activity: RecommendAppActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        RecommendAppActivity.shareRecommendation(activity, InviteShareType.WX_TIMELINE)
    }
}
