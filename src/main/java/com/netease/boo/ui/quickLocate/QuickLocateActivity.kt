package com.netease.boo.ui.quickLocate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.netease.boo.model.Media
import com.netease.boo.model.TargetKind
import com.netease.qin.R
import kotlinx.coroutines.delay
import unnamed.launchMain
import java.util.TimeZone
import kotlin.math.ceil
import unnamed.AgeQuickLocateFragment
import unnamed.AnalyticsBusHolder.AnalyticsBus
import unnamed.AppPreferences
import unnamed.AppUtils
import unnamed.BaseFragment
import unnamed.BubbleTextView
import unnamed.ChildrenRepository
import unnamed.DateFormatter
import unnamed.FloatValue
import unnamed.FunctionGuideEvent
import unnamed.Launchable
import unnamed.LockCheckActivity
import unnamed.LunarCalendar
import unnamed.QuickLocateClick
import unnamed.QuickLocateDateFragment
import unnamed.MediaTimeComparator
import unnamed.QuickLocateRunnable
import unnamed.QuickLocateSwitchToggle
import unnamed.QuickLocateTouchListener
import unnamed.TimelineEvent
import unnamed.applyTextStroke
import unnamed.disableView
import unnamed.removeTextStroke
import unnamed.setClickAction
import unnamed.setGone

class QuickLocateActivity : LockCheckActivity() {

    companion object {
        @JvmField
        var mediaList: List<Media>? = null

        @JvmStatic
        fun launch(target: Launchable, mediaList: List<Media>?, mediaTimeMicros: Long, currentTab: Int, requestCode: Int?) {
            // The list is passed through this static field, not the Intent, and is read back in
            // onCreate.
            Companion.mediaList = mediaList
            val launchFragment = target as BaseFragment
            val intent = Intent(launchFragment.context, QuickLocateActivity::class.java).apply {
                putExtra("currentMediaTimeMicros", mediaTimeMicros)
                putExtra("quick_locate_current_tab", currentTab)
            }
            launchFragment.launchActivity(intent, requestCode)
        }

        @JvmStatic
        @JvmOverloads
        fun finishWithResult(activity: QuickLocateActivity, mediaTimeMicros: Long = 0, mediaHash: String = "", goToTop: Boolean = false) {
            activity.searchHintView?.run {
                clearAnimation()
                setGone()
            }
            Intent().run {
                putExtra("quick_locate_go_top", goToTop)
                putExtra("quick_locate_current_tab", activity.currentTab - 1)
                putExtra("quick_locate_media_time_micros", mediaTimeMicros)
                putExtra("quick_locate_media_hash", mediaHash)
                activity.setResult(Activity.RESULT_OK, this)
            }
            // Transitions are turned off here, in onCreate and in onPause, because the panel and
            // background run their own view animations.
            activity.overridePendingTransition(0, 0)

            val panelAnimation = AnimationUtils.loadAnimation(activity, R.anim.dialog_right_out_anim)
            val backgroundAnimation = AnimationUtils.loadAnimation(activity, R.anim.dialog_bg_out_anim)
            activity.findViewById<ConstraintLayout>(R.id.quickLocatePanel).startAnimation(panelAnimation)
            activity.findViewById<View>(R.id.quickLocateBackground).startAnimation(backgroundAnimation)
            // The runnable is posted 190 ms later, after the out animations have started.
            Handler().postDelayed(QuickLocateRunnable(activity, 1), 190)
        }

        @JvmStatic
        fun showKeywordHint(activity: QuickLocateActivity) {
            // Only one hint bubble is created, and it is reused while searchHintView is set.
            if (activity.searchHintView == null) {
                activity.searchHintView = BubbleTextView(activity, null, 0, 1).apply {
                    text = activity.getString(R.string.function_guide_keyword_search)
                    activity.findViewById<ConstraintLayout>(R.id.quickLocateLayout).addView(this)
                    post { showAt(activity.findViewById(R.id.quickLocateSearchView), 0f, AppUtils.dpToPxRaw(resources, 4f), 1) }
                }
            }
            AnalyticsBus.post(FunctionGuideEvent(FunctionGuideEvent.Source.MEDIA_SEARCH, FunctionGuideEvent.Action.SHOW))
        }
    }

    val ageFragment: AgeQuickLocateFragment by lazy {
        supportFragmentManager.findFragmentByTag("age") as? AgeQuickLocateFragment
                ?: AgeQuickLocateFragment()
    }

    val dateFragment: QuickLocateDateFragment by lazy {
        supportFragmentManager.findFragmentByTag("date") as? QuickLocateDateFragment
                ?: QuickLocateDateFragment()
    }

    val fragments: List<Pair<BaseFragment, String>> by lazy {
        listOf(
                ageFragment to "age",
                dateFragment to "date"
        )
    }

    var searchHintView: BubbleTextView? = null

    var currentTab = 1
    var currentMediaTime = 0L
    val currentMediaSeconds get() = currentMediaTime / 1000

    /** Closes the panel with the chosen media (its time in microseconds and hash) for the timeline to scroll to. */
    fun finishWithResult(mediaTimeMicros: Long = 0, mediaHash: String = "", goToTop: Boolean = false) =
        finishWithResult(this, mediaTimeMicros, mediaHash, goToTop)
    var entryHighlights: List<TimelineEvent>? = null  // 查询进口
    var sections: List<TimelineEvent>? = null
    internal val utcCalendar = LunarCalendar.getInstanceForZone(TimeZone.getTimeZone("UTC"))
    var currentMonthSections: List<TimelineEvent>? = null
    var oneMonthMarker: TimelineEvent? = null
    var hundredDayMarker: TimelineEvent? = null
    var hasPostBirthMedia: Boolean = false
    var hasPreBirthMedia: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_quick_locate)

        // 1. initialize data
        val mediaList = mediaList
        if (ChildrenRepository.currentChild != null && !mediaList.isNullOrEmpty()) {
            val birthTs = ChildrenRepository.currentChild!!.birthMills
            val sortedList = mediaList.sortedWith(MediaTimeComparator<Media>())
            val entryHighlights: MutableList<TimelineEvent> = mutableListOf()
            val sections: MutableList<TimelineEvent> = mutableListOf()
            val currentMonthSections: MutableList<TimelineEvent> = mutableListOf()
            var lastMediaInDay: Media? = null
            var hasPostBirthMedia: Boolean = false  // 宝宝出生后的多媒体
            var hasPreBirthMedia: Boolean = false  // 宝宝出生前的多媒体
            var lastDay = -1L
            var isLastAddDate = true
            utcCalendar.timeInMillis = birthTs
            val birthMonth = utcCalendar.getLunarMonth()
            val birthDay = utcCalendar.getLunarDay()
            // Drops sub-second millis so birth and media times are compared at whole-second
            // precision, e.g. 1 234 567 becomes 1 234 000.
            val birthTimeSeconds = birthTs / 1000 * 1000
            // Start of today in local time, in millis: add the zone offset, then drop the
            // remainder of a 86 400 000 ms day. With +8 h, 23:00 UTC already counts as the next
            // local day.
            val currentDate = (System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis())) / 86_400_000 * 86_400_000
            for (i in sortedList.indices) {
                val media = sortedList[i]
                val mediaDay = media.localTimeMicros / 1000
                // lastDay and mediaDay hold millis despite their names; two media share a day when
                // their millis divided by 86 400 000 are equal.
                if (lastDay / 86_400_000 != mediaDay / 86_400_000) {  // 与上个多媒体不在同一天
                    val section = media.run { TimelineEvent(localTimeMicros, mediaHash) }
                    val mediaDisplayTime = media.localTimeMillis / 1000 * 1000
                    val timeTs = DateFormatter.periodsBetween(mediaDisplayTime, birthTimeSeconds)
                    val lastDayTimeTs = DateFormatter.periodsBetween(lastDay, birthTimeSeconds)
                    // Adding one day to currentDate gives the start of tomorrow, so future-dated
                    // media stay out of entries, sections and markers.
                    if (media.localTimeMillis < currentDate + 86400000) {  // 入口列表只包含今天及以前的
                        if (media.localTimeMillis >= birthTs) {
                            // 记录宝宝出生后当前这天的最后一个
                            val lastPostBirthMediaInDay = lastDayTimeTs.takeIf { it != timeTs }?.let { lastMediaInDay }
                            lastPostBirthMediaInDay?.let {
                                entryHighlights.add(it.run { TimelineEvent(localTimeMicros, mediaHash) })
                            }
                            hasPostBirthMedia = true
                        } else {
                            // 记录出生日之前这天的最后一个
                            if (lastMediaInDay != null) {
                                val weeks = DateFormatter.periodRemainder(mediaDisplayTime, birthTimeSeconds)
                                val lastDayWeeks = DateFormatter.periodRemainder(lastDay, birthTimeSeconds)
                                // A time exactly on a period boundary with a period above 0 counts
                                // toward the previous period, e.g. period 3 with remainder 0
                                // becomes 2.
                                val firstMediaWeekTs = if (weeks == 0 && timeTs > 0) timeTs - 1 else timeTs
                                val lastMediaWeekTs = if (lastDayWeeks == 0 && lastDayTimeTs > 0) lastDayTimeTs - 1 else lastDayTimeTs
                                // Once earlier pre-birth media exist, the previous day is skipped
                                // if it shares a period with this day or its period is above 10.
                                val enable = !(hasPreBirthMedia && (lastMediaWeekTs == firstMediaWeekTs || lastMediaWeekTs > 10))
                                val lastPreBirthMediaInDay = if (enable) lastMediaInDay else null
                                lastPreBirthMediaInDay?.let {
                                    entryHighlights.add(it.run { TimelineEvent(localTimeMicros, mediaHash) })
                                }
                            }
                            hasPreBirthMedia = true
                        }
                        sections.add(section)
                        utcCalendar.timeInMillis = section.timeMillis
                        // Both times are read through the same UTC calendar, so the lunar month
                        // and day of a section are compared with the child's birth on one basis.
                        if (birthMonth == utcCalendar.getLunarMonth() && birthDay == utcCalendar.getLunarDay()) {
                            currentMonthSections.add(section)
                        }
                        // Whole days since birth, rounded up: 30 days and 1 second gives 31, so
                        // the one-month marker is 31 and the hundred-day marker is 101.
                        val days = ceil((media.localTimeMicros / 1000 - birthTs) / 1000 / 60f / 60 / 24).toInt()
                        if (days == 31) {
                            oneMonthMarker = section
                        }
                        if (days == 101) {
                            hundredDayMarker = section
                        }
                    }
                    // After pre-birth media exist and the period reaches 10, lastMediaInDay stops
                    // advancing and the final entry below is not added.
                    if (lastMediaInDay != null && hasPreBirthMedia && timeTs >= 10) {
                        isLastAddDate = false
                    } else {
                        lastMediaInDay = media
                    }
                    lastDay = mediaDay
                }
            }
            // The loop only adds a day's entry when a later day arrives, so the last day seen is
            // added here.
            if (lastMediaInDay != null && isLastAddDate) {  // 还未记录到最后一天的最后一个
                lastMediaInDay.run { entryHighlights.add(TimelineEvent(localTimeMicros, mediaHash)) }
            }

            this.currentMonthSections = currentMonthSections
            this.entryHighlights = entryHighlights
            this.sections = sections
            this.hasPostBirthMedia = hasPostBirthMedia
            this.hasPreBirthMedia = hasPreBirthMedia
        }
        currentMediaTime = intent.getLongExtra("currentMediaTimeMicros", 0)

        sections?.let {
            if (it.isNotEmpty()) {
                // The search assumes sections run from newest to oldest, so a time at or after the
                // first one maps to index 0 and one at or before the last maps to the last index.
                val currentIndex = if (currentMediaTime >= it[0].timeMicros) {
                    0
                } else if (currentMediaTime <= it[it.size - 1].timeMicros) {
                    it.size - 1
                } else {
                    var minIndex = 0
                    var maxIndex = it.size - 1
                    var length = maxIndex - minIndex
                    while (minIndex < maxIndex) {
                        minIndex = if (currentMediaTime >= it[minIndex + (length / 2)].timeMicros) {
                            maxIndex = minIndex + (length / 2)
                            minIndex
                        } else {
                            minIndex + (length / 2) + 1
                        }
                        length = maxIndex - minIndex
                    }

                    // Snaps to the newer neighbour when there is no exact match. Example: sections
                    // at 300, 200, 100 and a current time of 250 give minIndex 1 (200), so index 0
                    // (300) is chosen.
                    if (currentMediaTime != it[minIndex].timeMicros && minIndex > 0) minIndex - 1 else minIndex
                }
                currentMediaTime = it[currentIndex].timeMicros
            }
        }
        // The extra uses 0 for the first tab; internally currentTab is 1 or 2.
        currentTab = if (intent.getIntExtra("quick_locate_current_tab", 0) == 0) 1 else 2

        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().run {
            fragments.forEach { (fragment, tag) ->
                if (fragmentManager.fragments.contains(fragment).not()) {
                    add(R.id.quickLocateContainerFrameLayout, fragment, tag)
                }
            }
            commit()
        }

        // switch header
        val child = ChildrenRepository.currentChild
        val albumType = child?.albumType
        when {
            albumType == TargetKind.CLASS -> {
                if (currentTab == 1) {
                    // Class albums have no age view, so tab 1 is replaced by tab 2 and the switch
                    // is hidden and disabled.
                    currentTab = 2  // 班级相册没有按年龄查询
                }
                findViewById<TextView>(R.id.ageSwitchTextView).visibility = View.GONE
                findViewById<ImageView>(R.id.quickLocateSwitchBlock).visibility = View.GONE
                findViewById<FrameLayout>(R.id.quickLocateTypeSwitch).setBackgroundColor(getColor(R.color.transparent))
                findViewById<FrameLayout>(R.id.quickLocateTypeSwitch).disableView()
                findViewById<TextView>(R.id.dateSwitchTextView).setTextColor(getColor(R.color.text_main_content))
            }
            else -> {
                when (currentTab - 1) {  // switch header
                    0 -> {
                        findViewById<ImageView>(R.id.quickLocateSwitchBlock).translationX = 0f
                        findViewById<TextView>(R.id.ageSwitchTextView).applyTextStroke()
                        findViewById<TextView>(R.id.ageSwitchTextView).setTextColor(getColor(R.color.text_main_content))
                        findViewById<TextView>(R.id.dateSwitchTextView).removeTextStroke()
                        findViewById<TextView>(R.id.dateSwitchTextView).setTextColor(getColor(R.color.text_explain))
                    }
                    1 -> {
                        findViewById<ImageView>(R.id.quickLocateSwitchBlock).translationX = AppUtils.dpToPxRaw(resources, 46F)
                        findViewById<TextView>(R.id.dateSwitchTextView).applyTextStroke()
                        findViewById<TextView>(R.id.dateSwitchTextView).setTextColor(getColor(R.color.text_main_content))
                        findViewById<TextView>(R.id.ageSwitchTextView).removeTextStroke()
                        findViewById<TextView>(R.id.ageSwitchTextView).setTextColor(getColor(R.color.text_explain))
                    }
                }
            }
        }

        // controller
        val quickLocatePanelX = FloatValue()
        val quickLocatePanelY = FloatValue()
        findViewById<FrameLayout>(R.id.quickLocateTypeSwitch).setClickAction { QuickLocateSwitchToggle(this).invoke(it) }
        findViewById<View>(R.id.quickLocateQuitPanel).setClickAction { QuickLocateClick(this).invoke(it) }
        findViewById<View>(R.id.quickLocateQuitPanel).setOnTouchListener(QuickLocateTouchListener(quickLocatePanelX, quickLocatePanelY, this, 0))
        findViewById<TextView>(R.id.quickLocateTitle).setOnTouchListener(QuickLocateTouchListener(quickLocatePanelX, quickLocatePanelY, this, 1))
        findViewById<LinearLayout>(R.id.quickLocateSearchView).setClickAction { launchActivity(Intent(this, QuickLocateSearchActivity::class.java), 0) }

        // background animation
        val backgroundAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_bg_in_anim)
        val panelAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_right_in_anim)
        findViewById<View>(R.id.quickLocateBackground).visibility = View.VISIBLE
        findViewById<View>(R.id.quickLocateBackground).startAnimation(backgroundAnimation)
        findViewById<ConstraintLayout>(R.id.quickLocatePanel).startAnimation(panelAnimation)
        showTab(currentTab)
    }

    override fun onBackPressed() {
        finishWithResult(this)
    }

    override fun onDestroy() {
        entryHighlights = null
        sections = null
        currentMonthSections = null
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 0 returning result code 1 closes this screen without setting a result.
        if (requestCode == 0 && resultCode == 1) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        overridePendingTransition(0, 0)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        val child = ChildrenRepository.currentChild
        val albumType = child?.albumType
        launchMain {
            // Runs in lifecycleScope, so it is cancelled if the activity is destroyed during the
            // 100 ms delay.
            delay(100)
            when {
                albumType == TargetKind.CLASS -> {
                    if (AppPreferences.isQuickLocateKeyWordSearchGuide) {
                        showKeywordHint(this@QuickLocateActivity)
                    }
                }
                else -> {
                    if (AppPreferences.isQuickLocateKeyWordSearchGuide) {
                        // Both guides share searchHintView, so the keyword hint shows only when
                        // the date-switch guide is not pending.
                        if (AppPreferences.isQuickLocateDateSwitchGuide.not()) {
                            showKeywordHint(this@QuickLocateActivity)
                        }
                    }
                    if (AppPreferences.isQuickLocateDateSwitchGuide) {  // 索引模式按钮引导
                        if (searchHintView == null) {
                            searchHintView = BubbleTextView(this@QuickLocateActivity, null, 0, 1).apply {
                                text = getString(R.string.function_guide_switch_index_mode)
                                this@QuickLocateActivity.findViewById<ConstraintLayout>(R.id.quickLocateLayout).addView(this)
                                post(QuickLocateRunnable(this@QuickLocateActivity, 0))
                            }
                        }
                        AnalyticsBus.post(FunctionGuideEvent(FunctionGuideEvent.Source.MEDIA_POSITION_SWITCH, FunctionGuideEvent.Action.SHOW))
                    }
                }
            }
        }
    }

    fun showTab(tab: Int) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        fragments.forEachIndexed { index, (fragment, _) ->
            when {
                // The order of the fragments list (age, date) must match the index that
                // toStateMapperDate returns for a tab.
                index == tab - 1 -> transaction.show(fragment)
                else -> transaction.hide(fragment)
            }
        }
        transaction.commit()
    }
}
