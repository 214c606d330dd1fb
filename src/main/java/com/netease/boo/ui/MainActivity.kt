/*
 * Builds the main screen. onCreate binds each bottom tab view and drawer entry to a click action,
 * adds the four tab fragments hidden (reusing any that the fragment manager restored under their
 * tags), and then shows the home tab. selectTab is the single path for switching tabs: it records
 * currentTab, shows one fragment and hides the rest, marks the matching tab view selected and
 * notifies tabListeners. onCreate also starts push setup and the activity config poll. Both
 * onCreate and onNewIntent pass a widget's image link on as a fragment result, and the companion
 * helpers let the Java actions launch this screen, close the drawer later or refilter the album.
 */
package com.netease.boo.ui

import unnamed.MsgBoxPuller
import com.netease.boo.model.msgBox.MsgBoxCategory
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.netease.boo.ui.fragment.MeFragment
import com.netease.qin.R
import unnamed.BubbleTextView
import unnamed.ChildChangeHandler
import unnamed.ChildrenRepository
import unnamed.HomeDrawerListener
import unnamed.HomePageFragment
import unnamed.MainActivityClickListener
import com.netease.boo.model.BlessingRecord
import unnamed.ActivityConfigPoller
import unnamed.ActivityRepository
import unnamed.AppPreferences
import unnamed.BaseFragment
import unnamed.BlessingHelper
import unnamed.TimeFragment
import unnamed.TimeThemeClickListener
import unnamed.LockCheckActivity
import unnamed.MainDrawerHomeAction
import unnamed.MainModeClickListener
import unnamed.MediaCacheRepository
import unnamed.MediaFilterType
import unnamed.OpenTagGroupAction
import unnamed.MomentFragment
import unnamed.ShowMomentTabAction
import unnamed.VideoEntryClickAction
import unnamed.setClickAction
import unnamed.launchMain
import unnamed.pushServiceInitCoroutine

/**
 * The main screen: the home timeline, moments, Time and Me tabs, and the home tab's side drawer.
 */
class MainActivity : LockCheckActivity() {

    /**
     * The lowercased names are the fragment tags ("homepage", "moment", "time", "user") that the
     * lazy lookups below search for.
     */
    enum class MainTab { HOMEPAGE, MOMENT, TIME, USER }

    enum class DialogFlowState { DIALOG_FLOW_BLESSING, DIALOG_FLOW_PULL_MSG }

    enum class SidebarGuideType { HOME_PAGE_SIDEBAR_GUIDE, HOMEPAGE_SEARCH }

    interface TabChangeListener {
        fun onTabChanged(lastTab: MainTab, newTab: MainTab)
    }

    /**
     * First set by the selectTab call in onCreate; reading it earlier throws.
     */
    lateinit var currentTab: MainTab

    /**
     * selectTab notifies a copy of this list, so a listener may add or remove itself inside its
     * callback.
     */
    val tabListeners = mutableListOf<TabChangeListener>()

    /** Guides still to show, one at a time, in this order. */
    val pendingGuides: java.util.Queue<SidebarGuideType> = java.util.LinkedList(SidebarGuideType.values().toList())

    /** The growth entry's guide bubble, while it is shown. */
    @JvmField
    var blessingDialogHelper: BubbleTextView? = null

    /**
     * After recreation the fragment manager restores fragments under their tags, so this reuses
     * that instance instead of creating a second one.
     */
    val homepageFragment by lazy { supportFragmentManager.findFragmentByTag("homepage") as? HomePageFragment ?: HomePageFragment() }

    val momentFragment by lazy { supportFragmentManager.findFragmentByTag("moment") as? MomentFragment ?: MomentFragment() }

    val meFragment by lazy { supportFragmentManager.findFragmentByTag("user") as? MeFragment ?: MeFragment() }

    val timeFragment by lazy { supportFragmentManager.findFragmentByTag("time") as? TimeFragment ?: TimeFragment() }

    /**
     * Holds all four tabs once onCreate has run; getValue throws for a missing key.
     */
    private val tabViews = mutableMapOf<MainTab, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tabViews[MainTab.HOMEPAGE] = findViewById(R.id.homeTabTextView)
        tabViews[MainTab.MOMENT] = findViewById(R.id.momentTabTextView)
        tabViews[MainTab.TIME] = findViewById(R.id.timeTabTextView)
        tabViews[MainTab.USER] = findViewById(R.id.userTabTextView)
        tabViews.getValue(MainTab.HOMEPAGE).setClickAction { MainDrawerHomeAction(this).invoke(it) }
        tabViews.getValue(MainTab.MOMENT).setClickAction { ShowMomentTabAction(this).invoke(it) }
        tabViews.getValue(MainTab.TIME).setClickAction { TimeThemeClickListener(this).invoke(it) }
        tabViews.getValue(MainTab.USER).setClickAction { MainModeClickListener(this).invoke(it) }
        findViewById<TextView>(R.id.videoTextView).setClickAction { VideoEntryClickAction(this).invoke(it) }
        findViewById<TextView>(R.id.tagsGroupTextView).setClickAction { OpenTagGroupAction(this).invoke(it) }

        // The isAdded check keeps a restored fragment from being added twice; commitNow applies
        // the transaction at once, before selectTab's transaction runs.
        val fragments = tabFragments()
        supportFragmentManager.beginTransaction().run {
            fragments.forEach { (tab, fragment) ->
                if (!fragment.isAdded) add(R.id.mainFrameContainer, fragment, tab.name.lowercase())
                hide(fragment)
            }
            commitNow()
        }
        homepageFragment.onChildSelectedListener = { ChildChangeHandler(this).invoke(it) }
        findViewById<DrawerLayout>(R.id.mainDrawLayout).addDrawerListener(HomeDrawerListener(this))
        findViewById<TextView>(R.id.growthTextView).setClickAction { MainActivityClickListener(this).invoke(it) }
        // The drawer's recycle bin shows the current child's deleted media.
        findViewById<TextView>(R.id.recycleBinTextView).setClickAction {
            // With no current child the tap does nothing and the drawer stays open.
            val child = ChildrenRepository.currentChild ?: return@setClickAction
            startActivity(Intent(this, RecycleBinActivity::class.java).putExtra("child_id", child.id))
            closeDrawerLater(this)
        }
        // The first call has no earlier tab, so listeners receive HOMEPAGE as both the last and
        // the new tab.
        selectTab(MainTab.HOMEPAGE)
        launchMain { pushServiceInitCoroutine(this@MainActivity) }
        // The activity, the banners and the Time tab's floating window come again each minute; one poll runs at a time.
        ActivityRepository.pendingJob?.cancel()
        ActivityRepository.pendingJob = launchMain { with(ActivityConfigPoller()) { pollActivityConfig() } }
        // Handles a link in the launching intent; later links arrive through onNewIntent.
        openWidgetImage(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openWidgetImage(intent)
    }

    /** A widget's tap (go_widget_image) hands its photo to the album, which opens it in the preview. */
    private fun openWidgetImage(intent: Intent) {
        // Only a data URI whose host is go_widget_image counts; an intent without data, or with
        // any other host, is ignored.
        val uri = intent.data?.takeIf { it.host == "go_widget_image" } ?: return
        // FragmentManager keeps a result until a listener for its key is registered; a newer
        // result for the same key replaces an unread one.
        supportFragmentManager.setFragmentResult("open_widget_image", androidx.core.os.bundleOf("open_widget_image_uri" to uri))
    }

    /** The fragment of each tab that is in this build. */
    private fun tabFragments(): Map<MainTab, Fragment> = mapOf(MainTab.HOMEPAGE to homepageFragment, MainTab.MOMENT to momentFragment, MainTab.TIME to timeFragment, MainTab.USER to meFragment)

    fun selectTab(tab: MainTab) {
        // Falls back to the new tab when no tab has been selected yet.
        val lastTab = if (::currentTab.isInitialized) currentTab else tab
        currentTab = tab
        supportFragmentManager.beginTransaction().run {
            tabFragments().forEach { (key, fragment) -> if (key == tab) show(fragment) else hide(fragment) }
            // commitAllowingStateLoss lets a switch after onSaveInstanceState go through, at the
            // cost of that show/hide state possibly not being saved.
            commitAllowingStateLoss()
        }
        tabViews.forEach { (key, view) -> view.isSelected = key == tab }
        // The shown tab's page refreshes once it is resumed.
        (tabFragments()[tab] as? BaseFragment)?.onReleaseResources()
        tabListeners.toList().forEach { it.onTabChanged(lastTab, tab) }
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    /**
     * A guide counts as shown once it has been removed from pendingGuides; isGuideShown is simply
     * the negation.
     */
    fun isGuidePending(type: SidebarGuideType): Boolean = pendingGuides.contains(type)

    fun isGuideShown(type: SidebarGuideType): Boolean = !isGuidePending(type)

    /**
     * The blessing flow runs on any tab, while the pull-message flow only runs when the home tab
     * is current and is otherwise dropped.
     */
    fun requestDialogFlow(state: DialogFlowState) {
        if (state == DialogFlowState.DIALOG_FLOW_BLESSING) showBlessingOnce()
        // The pulled messages pop on the home tab (MsgBoxPuller picks the one whose trigger came).
        else if (currentTab == MainTab.HOMEPAGE) MsgBoxPuller.showForFragment(homepageFragment, MsgBoxCategory.MEDIA_INDEX)
    }

    /**
     * The current child's blessing (on the days BlessingHelper picks) pops up by itself once a user,
     * child, kind and year; blessingRecordList keeps the ones shown.
     */
    private fun showBlessingOnce() {
        val child = ChildrenRepository.currentChild ?: return
        val user = AppPreferences.getUser2() ?: return
        val type = BlessingHelper.getBlessingType(child) ?: return
        val now = System.currentTimeMillis()
        // Derived from the same timestamp stored in the record, in the device's default time zone.
        val year = java.util.Calendar.getInstance().apply { timeInMillis = now }.get(java.util.Calendar.YEAR)
        val records = AppPreferences.blessingRecordList.orEmpty()
        // For example, once a blessing of a given type has been recorded for this user and child
        // in a given year, every later call that year returns here; the next year may show it
        // again.
        if (records.any { it.userId == user.userId && it.childId == child.id && it.blessingType == type && it.year == year }) return
        // The record is saved before the dialog shows, and the list only grows, one entry per
        // blessing shown.
        AppPreferences.blessingRecordList = records + BlessingRecord(user.userId, child.id, now, type, year)
        BlessingHelper.showBlessingDialog(child, this, null)
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            // CLEAR_TOP finishes the activities above an existing MainActivity in the task.
            context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }

        @JvmStatic
        fun closeDrawerLater(activity: MainActivity) {
            // The close is posted on the drawer view's queue and runs 300 ms after this call.
            activity.findViewById<View>(R.id.mainDrawLayout).postDelayed({
                activity.findViewById<DrawerLayout>(R.id.mainDrawLayout).closeDrawers()
            }, 300L)
        }

        /** Shows the current child's album through the given filter and closes the drawer. */
        @JvmStatic
        fun applyChildAlbumState(activity: MainActivity, filter: MediaFilterType) {
            // With no current child the filter is left unchanged and the drawer stays open.
            val child = ChildrenRepository.currentChild ?: return
            // Filters are kept per child id; notifyMediaChange then tells observers of that
            // child's media to read it again under the new filter.
            MediaCacheRepository.filtersByChild[child.id] = filter
            MediaCacheRepository.notifyMediaChange(child.id)
            closeDrawerLater(activity)
        }
    }
}
