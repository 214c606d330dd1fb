package com.netease.boo.ui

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
import unnamed.LockCheckActivity
import unnamed.MainDrawerHomeAction
import unnamed.MainModeClickListener
import unnamed.MediaCacheRepository
import unnamed.MediaFilterType
import unnamed.OpenTagGroupAction
import unnamed.ShowMomentTabAction
import unnamed.VideoEntryClickAction
import unnamed.setClickAction
import unnamed.launchMain
import unnamed.pushServiceInitCoroutine

/**
 * The main screen: the home timeline, moments, Time and Me tabs, and the home tab's side drawer.
 */
class MainActivity : LockCheckActivity() {

    enum class MainTab { HOMEPAGE, MOMENT, TIME, USER }

    enum class DialogFlowState { DIALOG_FLOW_BLESSING, DIALOG_FLOW_PULL_MSG }

    enum class SidebarGuideType { HOME_PAGE_SIDEBAR_GUIDE, HOMEPAGE_SEARCH }

    interface TabChangeListener {
        fun onTabChanged(lastTab: MainTab, newTab: MainTab)
    }

    lateinit var currentTab: MainTab

    val tabListeners = mutableListOf<TabChangeListener>()

    /** Guides still to show, one at a time, in this order. */
    val pendingGuides: java.util.Queue<SidebarGuideType> = java.util.LinkedList(SidebarGuideType.values().toList())

    /** The growth entry's guide bubble, while it is shown. */
    @JvmField
    var blessingDialogHelper: BubbleTextView? = null

    val homepageFragment by lazy { supportFragmentManager.findFragmentByTag("homepage") as? HomePageFragment ?: HomePageFragment() }

    val meFragment by lazy { supportFragmentManager.findFragmentByTag("user") as? MeFragment ?: MeFragment() }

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
        tabViews.getValue(MainTab.USER).setClickAction { MainModeClickListener(this).invoke(it) }
        findViewById<TextView>(R.id.videoTextView).setClickAction { VideoEntryClickAction(this).invoke(it) }
        findViewById<TextView>(R.id.tagsGroupTextView).setClickAction { OpenTagGroupAction(this).invoke(it) }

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
        selectTab(MainTab.HOMEPAGE)
        launchMain { pushServiceInitCoroutine(this@MainActivity) }
    }

    /** The fragment of each tab that is in this build. */
    private fun tabFragments(): Map<MainTab, Fragment> = mapOf(MainTab.HOMEPAGE to homepageFragment, MainTab.USER to meFragment)

    fun selectTab(tab: MainTab) {
        val lastTab = if (::currentTab.isInitialized) currentTab else tab
        currentTab = tab
        supportFragmentManager.beginTransaction().run {
            tabFragments().forEach { (key, fragment) -> if (key == tab) show(fragment) else hide(fragment) }
            commitAllowingStateLoss()
        }
        tabViews.forEach { (key, view) -> view.isSelected = key == tab }
        tabListeners.toList().forEach { it.onTabChanged(lastTab, tab) }
    }

    fun findCachedViewById(id: Int): View? = findViewById(id)

    fun isGuidePending(type: SidebarGuideType): Boolean = pendingGuides.contains(type)

    fun isGuideShown(type: SidebarGuideType): Boolean = !isGuidePending(type)

    fun requestDialogFlow(state: DialogFlowState) {
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }

        @JvmStatic
        fun closeDrawerLater(activity: MainActivity) {
            activity.findViewById<View>(R.id.mainDrawLayout).postDelayed({
                activity.findViewById<DrawerLayout>(R.id.mainDrawLayout).closeDrawers()
            }, 300L)
        }

        /** Shows the current child's album through the given filter and closes the drawer. */
        @JvmStatic
        fun applyChildAlbumState(activity: MainActivity, filter: MediaFilterType) {
            val child = ChildrenRepository.currentChild ?: return
            MediaCacheRepository.filtersByChild[child.id] = filter
            MediaCacheRepository.notifyMediaChange(child.id)
            closeDrawerLater(activity)
        }
    }
}
