package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.netease.boo.network.api.TimePosterType
import com.netease.qin.R

/** The Time tab's pages: its fragments in tab order. */
class TimePagerAdapter(private val fragment: TimeFragment, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = fragment.getTabPairs().size

    override fun getItem(position: Int): Fragment = fragment.getTabPairs()[position].first
}

/** Swiping to a page selects its tab. */
class TimePageChangeListener(private val fragment: TimeFragment, private val tabLayout: TabLayout) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        tabLayout.getTabAt(position)?.select()
    }
}

/**
 * Selecting a tab shows its page and marks its tab; its badge goes, and what it counted is taken as
 * seen (the newest cursor of its kind is stored).
 */
class TimeTabSelectedListener(private val fragment: TimeFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.timeBinding.timeViewPager.currentItem = tab.position
        tab.customView?.findViewById<View>(R.id.timeTabItemIndicator)?.visibility = View.VISIBLE
        tab.customView?.findViewById<View>(R.id.timeTabItemBadgeView)?.setInvisible()
        when (fragment.getTabPairs()[tab.position].second) {
            TimePosterType.TIME_THEME -> AppMsgNotificationRepository.updateThemeSetting()
            TimePosterType.TIME_MONTHLY_POSTER -> AppMsgNotificationRepository.updatePosterSetting()
            TimePosterType.TIME_CONTRASTIVE_POSTER -> AppMsgNotificationRepository.updateContrastivePosterSetting()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<View>(R.id.timeTabItemIndicator)?.visibility = View.INVISIBLE
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
