/*
 * Fills the user tab and keeps it in step with ActivityRepository: onViewCreated wires the entries
 * and subscribes activityListener, whose events redraw the activity entry and banners through
 * showActivities, and onDestroyView unsubscribes it. onResume refreshes the name and the feedback
 * badge from the server. Taps on a banner or on the activity entry record what was seen in
 * AppPreferences, lower a count in AppMsgNotificationRepository and post the new total badge
 * count. Views that are updated after async work are looked up through findCachedViewById, which
 * returns null once the view is gone.
 */
package com.netease.boo.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.netease.boo.repository.ActivityEvent
import com.netease.boo.ui.FeedbackActivity
import com.netease.boo.ui.ManageChildrenActivity
import com.netease.boo.ui.MediaArrangeTypeActivity
import com.netease.boo.ui.SettingActivity
import com.netease.boo.ui.UserInfoActivity
import com.netease.boo.ui.WebActivity
import com.netease.qin.R
import unnamed.ActivityBannerClickListener
import unnamed.ActivityRepository
import unnamed.AppMsgNotificationRepository
import unnamed.AppPreferences
import unnamed.AppUtils
import unnamed.BannerHost
import unnamed.BaseFragment
import unnamed.CallResult
import unnamed.EventListener
import unnamed.HideFeedbackBadgeLambda
import unnamed.SuccessResult
import unnamed.UserApi
import unnamed.launchMain
import unnamed.refreshActivityLayoutCoroutine
import unnamed.setClickAction

/**
 * The USER tab: the signed-in user and the entries to the screens placed on it, with the activity
 * banners and the running activity's entry that ActivityRepository's poll brings.
 */
class MeFragment : BaseFragment(), BannerHost {

    /**
     * Kept in a field so that onDestroyView can unsubscribe the same instance.
     */
    private val activityListener = EventListener<ActivityEvent> { showActivities() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_me, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.userNameTextView).setClickAction { UserInfoActivity.launch(this) }
        view.findViewById<View>(R.id.manageChildrenTextView).setClickAction {
            startActivity(Intent(requireContext(), ManageChildrenActivity::class.java))
        }
        view.findViewById<View>(R.id.mediaArrangeTypeTextView).setClickAction {
            startActivity(Intent(requireContext(), MediaArrangeTypeActivity::class.java))
        }
        view.findViewById<View>(R.id.feedbackLayout).setClickAction {
            FeedbackActivity.launch(this)
            // The feedback badge is hidden as the feedback screen opens.
            scope.launchMain { HideFeedbackBadgeLambda(this@MeFragment).run() }
        }
        view.findViewById<View>(R.id.settingTextView).setClickAction { startActivity(Intent(requireContext(), SettingActivity::class.java)) }
        view.findViewById<View>(R.id.activityLayout).setClickAction { openActivity() }
        // Subscribed for the view's lifetime; the matching unsubscribe is in onDestroyView.
        ActivityRepository.subscribe(activityListener, ActivityEvent::class.java)
        // Draws the current state at once instead of waiting for the next event.
        showActivities()
    }

    /** The user's name as it is now, each time the tab comes back (after the profile was edited, say). */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextView>(R.id.userNameTextView).text = AppPreferences.user?.nickname
        // the feedback row's badge while the server counts unread replies
        scope.launchMain {
            // Any result that is not a SuccessResult leaves the badge as it was.
            val badge = CallResult.request { UserApi.getBadge() } as? SuccessResult ?: return@launchMain
            AppMsgNotificationRepository.unreadAtCount = badge.data.data.feedbackBadge
            // The view may be gone when the request returns, hence the nullable lookup.
            findCachedViewById(R.id.feedbackReplyBadgeView)?.isVisible = AppMsgNotificationRepository.unreadAtCount > 0
        }
    }

    override fun onDestroyView() {
        ActivityRepository.eventBus.unsubscribe(activityListener)
        super.onDestroyView()
    }

    /** The running activity's entry, with its dot until it is opened, and a tile a banner. */
    private fun showActivities() {
        // An event can arrive when no view exists; then nothing is drawn.
        val view = view ?: return
        val activity = ActivityRepository.floatingWindow
        // The entry needs both a floating window and a non-blank entry address, which openActivity
        // opens.
        view.findViewById<View>(R.id.activityLayout).isVisible = activity != null && ActivityRepository.currentActivityEntry.isNotBlank()
        activity?.let { view.findViewById<TextView>(R.id.activityTitleTextView).text = it.title }
        // The dot stays until openActivity stores this activity's id as the clicked one.
        findCachedViewById(R.id.activityReplyView)?.isVisible = activity != null && activity.activityId != AppPreferences.clickMenuActivityId
        val bannerLayout = view.findViewById<LinearLayout>(R.id.activityBannerLayout)
        // Cleared first so each event rebuilds the tiles instead of adding more.
        bannerLayout.removeAllViews()
        for (banner in ActivityRepository.banners) {
            val tile = ImageView(requireContext()).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            // Each tile fills the width and is 96 dp tall, converted to pixels.
            bannerLayout.addView(tile, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPxInt(resources, 96)))
            Glide.with(this).load(banner.url).into(tile)
            tile.setClickAction {
                // A tapped banner no longer counts in the Me tab's badge.
                val clicked = (AppPreferences.activityBannerIds.orEmpty() + banner.id).distinct()
                AppPreferences.activityBannerIds = clicked
                AppMsgNotificationRepository.commentCount = ActivityRepository.banners.count { it.id !in clicked }
                AppMsgNotificationRepository.postBadgeCount(AppMsgNotificationRepository.totalBadgeCount())
                ActivityBannerClickListener(banner, this).invoke(it)
            }
        }
    }

    /** Opens the activity's page; the entry counts as seen, and its dot goes half a second later. */
    private fun openActivity() {
        // Nothing happens without a floating window.
        val activity = ActivityRepository.floatingWindow ?: return
        AppPreferences.clickMenuActivityId = activity.activityId
        // Opening the entry clears the system count before the total is posted again.
        AppMsgNotificationRepository.systemCount = 0
        AppMsgNotificationRepository.postBadgeCount(AppMsgNotificationRepository.totalBadgeCount())
        WebActivity.start(this, ActivityRepository.currentActivityEntry, activity.title)
        scope.launchMain { refreshActivityLayoutCoroutine() }
    }

    /**
     * Looks in the cache first; on a miss it searches the current view and caches a hit, and
     * returns null when there is no view or no match.
     */
    fun findCachedViewById(id: Int): View? = viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
}
