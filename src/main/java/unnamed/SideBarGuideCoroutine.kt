/*
 * After three seconds, shows the album-filter tip bubble on the album fragment and then the
 * sidebar guide, only when that guide is pending and first in the activity's queue.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.boo.ui.MainActivity
import com.netease.qin.R
import kotlinx.coroutines.delay

suspend fun sideBarGuideCoroutine(
    albumFragment: MainAlbumFragment
) {
    delay(3000L)

    val activity = albumFragment.activity as MainActivity
    val guide = MainActivity.SidebarGuideType.HOME_PAGE_SIDEBAR_GUIDE
    if (!activity.isGuidePending(guide)) return

    if ((albumFragment.activity as MainActivity).pendingGuides.peek() == guide) {
        // Stops if the fragment's view is gone, since requireView below would throw.
        if (albumFragment.view == null) return

        val tipView = BubbleTextView(albumFragment.requireContext(), null, 0, 1)
        albumFragment.uploadTipView = tipView
        tipView.text = tipView.getStringRes(R.string.function_guide_album_filter)
        tipView.setBubbleOffset(AppUtils.dpToPxInt(tipView.resources, 16))

        albumFragment.requireView().findViewById<ConstraintLayout>(R.id.mainAlbumLayout).addView(tipView)
        AnalyticsBusHolder.AnalyticsBus.post(FunctionGuideEvent(FunctionGuideEvent.Source.HOME_PAGE_SIDEBAR_GUIDE, FunctionGuideEvent.Action.SHOW))

        // Posting defers the guide until after the bubble has been added to the layout.
        tipView.post { albumFragment.showSideBarGuide() }
    }
}
