package com.netease.boo.ui

import android.view.View
import android.widget.TextView
import com.netease.boo.StartApp
import com.netease.qin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppMsgNotificationRepository
import unnamed.TimeThemeRepository

/** Main's TIME tab: the album's MV theme in the header, and its three pages (MV themes, monthly posters, posters). */
@RunWith(RobolectricTestRunner::class)
class TimeTabTest {
    @Before
    fun start() = TimeTestSupport.start()

    @Test
    fun timeTabShowsTheAlbumsMvAndPosters() {
        TimeTestSupport.login("13800000201")
        val child = TimeTestSupport.album("TimeKid")
        TimeTestSupport.photo(child, 1_700_000_000_000L)
        TimeTestSupport.photo(child, 1_700_100_000_000L)
        val main = StartApp.shown(StartApp.launch()) as MainActivity
        tap(main.findViewById<View>(R.id.timeTabTextView))
        idleUntil { main.timeFragment.timeBinding.timeHeaderImageLayout.getRoot().isShown }

        assertEquals(MainActivity.MainTab.TIME, main.currentTab)
        val theme = TimeThemeRepository.getThemes().single()
        val header = main.timeFragment.timeBinding.timeHeaderImageLayout
        assertEquals(theme.themeInfo.config.title, (header.thirdView as TextView).text.toString())
        assertEquals(3, main.timeFragment.timeBinding.timeTabLayout.tabCount)
        assertTrue(main.timeFragment.timeBinding.timeViewPager.isShown)
    }

    /** The page shown (the MV themes) is taken as seen; the new posters of the other two pages keep their badges. */
    @Test
    fun theShownPageIsSeenAndTheOtherPagesKeepTheirBadges() {
        TimeTestSupport.login("13800000208")
        val child = TimeTestSupport.album("BadgeKid")
        // a photo a year to the day before the newest makes a then-and-now poster
        TimeTestSupport.photo(child, 1_700_100_000_000L - 365 * 86_400_000L)
        TimeTestSupport.photo(child, 1_700_100_000_000L)
        val main = StartApp.shown(StartApp.launch()) as MainActivity
        tap(main.findViewById<View>(R.id.timeTabTextView))
        idleUntil { main.timeFragment.timeBinding.timeHeaderImageLayout.getRoot().isShown }

        val tabs = main.timeFragment.timeBinding.timeTabLayout
        val badges = (0..2).map { tabs.getTabAt(it)!!.customView!!.findViewById<View>(R.id.timeTabItemBadgeView).visibility == View.VISIBLE }
        assertEquals(listOf(false, true, true), badges)
        assertEquals(0, AppMsgNotificationRepository.themeCount)
    }
}
