/*
 * Drives the time screen: a swipe-refresh page with a header theme card, a tab strip and a
 * ViewPager of theme, monthly-poster and optional contrastive-poster child fragments, plus an
 * empty-state list and an activity floating window. onCreateView builds the view bindings by hand,
 * and onViewCreated wires the tabs, both refresh layouts and the click handlers, then subscribes
 * to floating-window events. refreshAllPosterData cancels running poster loads and starts the
 * theme and poster syncs it needs on IO. It waits for them, updates the tab badges and then shows
 * either the empty layout or the populated page through showTimePage. currentRefreshLayout records
 * which of the two refresh layouts is live, and the resume callbacks read it to choose between
 * logging the selected tab and refreshing again.
 */
package unnamed

import com.netease.boo.model.msgBox.MsgBoxTrigger
import com.netease.boo.model.msgBox.MsgBoxCategory
import com.netease.boo.model.server.timeTheme.ActivityFloatingWindow
import com.netease.boo.repository.FloatingWindowEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.netease.boo.model.PromotionKind
import com.netease.boo.model.server.timeTheme.TimeMedia
import com.netease.boo.model.server.timeTheme.TimeTheme
import com.netease.boo.network.api.TimePosterType
import com.netease.boo.util.view.StatusBarView
import com.bumptech.glide.Glide
import com.netease.qin.R

class TimeFragment : BaseFragment() {

    /**
     * Set in onCreateView; timeBinding and emptyTimeBinding are taken from it in onViewCreated, so
     * none of the three may be read before the view exists.
     */
    lateinit var viewBinding: TimeFragmentBinding
    lateinit var timeBinding: TimeLayoutBinding
    lateinit var emptyTimeBinding: LayoutEmptyTimeBinding

    /**
     * 当前使用的下拉刷新布局
     */
    lateinit var currentRefreshLayout: SwipeRefreshLayout

    @JvmField
    var floatingWindowHeight: Int = 0

    /**
     * 活动悬浮框是否变暗
     */
    private var isFloatingWindowDimmed: Boolean = false

    /**
     * 初始横坐标
     */
    private var floatingWindowX = 0f

    /**
     * 变暗后横坐标
     */
    private var dimmedTranslationX = 0f

    /**
     * 影片tab的类型
     */
    private val themeType = TimePosterType.TIME_THEME

    /**
     * 月报tab的类型
     */
    private val monthlyPosterType = TimePosterType.TIME_MONTHLY_POSTER

    /**
     * 海报tab的类型
     */
    private val contrastivePosterType = TimePosterType.TIME_CONTRASTIVE_POSTER

    private val headerImageUrl =
        "https://static.example/file/header-image"

    /**
     * 样例海报图片地址
     */
    private val samplePosterUrl =
        "https://static.example/file/sample-poster"
    /**
     * Read once when the fragment is constructed. It fixes the tab count at three when true and
     * two when false, and tabPairs, tabTitles, tabIcons and pageTitles all follow it so their
     * lengths match.
     */
    private val hasContrastivePoster: Boolean =
        FunctionGate.isFunctionEnabled(PromotionKind.TIME_CONTRASTIVE_POSTER)

    /**
     * Fragment、类型和tab标题
     */
    private val videoFragment: Lazy<TimeThemeFragment> = lazy {
        // Reuses an instance the child FragmentManager already holds, such as one restored after
        // the activity is recreated, and creates a new fragment only when none is found, so the
        // pager does not get a second copy.
        childFragmentManager.fragments.filterIsInstance<TimeThemeFragment>().firstOrNull()
            ?: TimeThemeFragment()
    }
    /**
     * Same lookup-then-create rule as videoFragment.
     */
    private val monthPosterFragment: Lazy<TimeMonthlyPosterFragment> = lazy {
        childFragmentManager.fragments.filterIsInstance<TimeMonthlyPosterFragment>().firstOrNull()
            ?: TimeMonthlyPosterFragment()
    }
    /**
     * Same lookup-then-create rule as videoFragment.
     */
    private val contrastivePosterFragment: Lazy<TimeContrastivePosterFragment> = lazy {
        childFragmentManager.fragments.filterIsInstance<TimeContrastivePosterFragment>().firstOrNull()
            ?: TimeContrastivePosterFragment()
    }
    /**
     * Tab order defines positions: index 0 is the theme tab, 1 the monthly poster tab and, only
     * when hasContrastivePoster is true, 2 the contrastive poster tab. refreshAllPosterData maps
     * these indices onto ViewPager and TabLayout positions.
     */
    private val tabPairs: Lazy<List<Pair<BaseFragment, TimePosterType>>> = lazy {
        if (hasContrastivePoster) {
            listOf<Pair<BaseFragment, TimePosterType>>(
                Pair(videoFragment.value, themeType),
                Pair(getMonthPosterFragment(), monthlyPosterType),
                Pair(getContrastivePosterFragment(), contrastivePosterType)
            )
        } else {
            listOf<Pair<BaseFragment, TimePosterType>>(
                Pair(videoFragment.value, themeType),
                Pair(getMonthPosterFragment(), monthlyPosterType)
            )
        }
    }
    /**
     * Parallel to tabPairs by index: tab i shows tabTitles[i] and tabIcons[i], and pageTitles[i]
     * is the name logged while tab i is selected.
     */
    private val tabTitles: List<String> = hasContrastivePoster.let {
        if (it) {
            listOf("影片", "月报", "海报")
        } else {
            listOf("影片", "月报")
        }
    }
    private val tabIcons: List<Int> = hasContrastivePoster.let {
        if (it) {
            listOf(R.drawable.icon_time_video, R.drawable.icon_time_monthposter, R.drawable.icon_time_poster)
        } else {
            listOf(R.drawable.icon_time_video, R.drawable.icon_time_monthposter)
        }
    }
    private val pageTitles: List<String> = hasContrastivePoster.let {
        if (it) {
            listOf("首页 - 时光", "时光月报", "时光海报")
        } else {
            listOf("首页 - 时光", "时光月报")
        }
    }

    /**
     * Only a FloatingWindowEvent triggers a re-check of the floating window; any other event
     * delivered here is ignored.
     */
    private val eventSubscriber = object : EventListener<Any> {
        override fun onEvent(event: Any) {
            if (event is FloatingWindowEvent) {
                showFloatingWindowIfNeeded()
            }
        }
    }

    private fun getMonthPosterFragment() = monthPosterFragment.value

    private fun getContrastivePosterFragment() = contrastivePosterFragment.value

    fun getTabPairs() = tabPairs.value

    /**
     * Hides the floating window when the repository holds none, or when the user closed this
     * window type and the reshow delay has not yet passed. Otherwise it starts a Glide load of the
     * window image into FloatingWindowImageTarget.
     */
    private fun showFloatingWindowIfNeeded() {
        val floatingWindow: ActivityFloatingWindow? = ActivityRepository.floatingWindowState
        if (floatingWindow == null) {
            viewBinding.activityFloatingWindowLayout.setGone()
        } else {
            // 用户关闭悬浮框的时间，在隐藏时长内不再显示
            val closedTime = AppPreferences.floatingWindowCloseTimes?.get(floatingWindow.type)?.toLongOrNull()
            val hideDuration = floatingWindow.reshowDuration
            // reshowDuration is multiplied by 1000 and compared with elapsed milliseconds, so it
            // counts seconds. With 3600 and a close 30 minutes ago, 1,800,000 < 3,600,000 keeps
            // the window hidden. A null duration after a close keeps it hidden with no limit, and
            // a missing or non-numeric closed time lets it show.
            if (closedTime != null && (hideDuration == null || System.currentTimeMillis() - closedTime < hideDuration * 1000)) {
                viewBinding.activityFloatingWindowLayout.setGone()
            } else {
                Glide.with(this).asDrawable()
                    .load(floatingWindow.imageUrl)
                    .into(FloatingWindowImageTarget(this, floatingWindow))
            }
        }
    }

    /**
     * Returns at once if the current layout is already refreshing; otherwise forces both syncs
     * with showRefresh2 = true. currentRefreshLayout is read again after the await, and by then
     * refreshAllPosterData may have pointed it at the other layout.
     */
    private fun refreshTimeDataAndLayout() = scope.launchMain {
        if (currentRefreshLayout.isRefreshing) {
            return@launchMain
        }
        currentRefreshLayout.isRefreshing = true
        refreshAllPosterData(true)
        currentRefreshLayout.isRefreshing = false
    }

    /**
     * Fills the populated page. While a theme sync runs, only the error hint shows; otherwise the
     * header card shows activityTheme or, when it is null, a sample. The remaining themes go into
     * the theme tab's list, the poster tabs reload, and this layout replaces the empty one.
     */
    private suspend fun showTimePage(activityTheme: TimeTheme?) {
        val placeholderDrawable =
            resources.getDrawable(R.drawable.image_placeholder_round_corner_12, null)

        // The hint and the header card are always shown in opposite states, both keyed on
        // TimeThemeRepository.isSyncing.
        timeBinding.errorHintTv.isVisible = TimeThemeRepository.isSyncing
        timeBinding.timeHeaderImageLayout.getRoot().isVisible = !TimeThemeRepository.isSyncing

        if (activityTheme != null) {
            (timeBinding.timeHeaderImageLayout.secondView as TextView).text =
                activityTheme.themeInfo.config.desc
            (timeBinding.timeHeaderImageLayout.thirdView as TextView).text =
                activityTheme.themeInfo.config.title
            // The header image is built from the theme's first media item, with the first
            // configured resolution value passed as the second argument.
            val mediaItem = activityTheme.themeInfo.media[0]
            (timeBinding.timeHeaderImageLayout.eventName as ImageView).loadImage(
                mediaItem.buildInfoItem(
                    (activityTheme.themeInfo.config.resolution[0] as Number).toInt(),
                    "2"
                ),
                placeholderDrawable,
            )
            timeBinding.timeHeaderImageLayout.getRoot().setClickAction(
                action = ThemeClickHandler(this, activityTheme),
            )
            // Makes sure the bgm folder exists. If it holds no files, cacheBgm is started on IO
            // without being awaited, so the page appears before that cache is filled.
            val bgmFolder = TimeThemeRepository.bgmDir
            if (!bgmFolder.exists()) {
                bgmFolder.mkdirs()
            }
            val filesList = bgmFolder.list()
            if (filesList.isNullOrEmpty()) {
                DispatcherProvider.INSTANCE.launchIo { cacheBgm() }
            }
        } else if (!TimeThemeRepository.isSyncing) {
            // 没有影片数据时显示样例
            val title = getString(R.string.time_frame_time_theme_sample_title)
            val desc = getString(R.string.time_frame_time_theme_sample_desc)
            (timeBinding.timeHeaderImageLayout.secondView as TextView).text = desc
            (timeBinding.timeHeaderImageLayout.thirdView as TextView).text = title
            (timeBinding.timeHeaderImageLayout.eventName as ImageView).loadImage(
                samplePosterUrl,
                placeholderDrawable
            )
            // When the theme is null and a sync is still running, neither branch runs; the header
            // keeps its last content but stays hidden by the isSyncing check above.
            timeBinding.timeHeaderImageLayout.getRoot().setClickAction(
                action = SamplePosterClickHandler(this, title, desc),
            )
        }

        // The theme list is updated only once the theme fragment has a view, because its adapter
        // lives on that view's RecyclerView.
        val themeFragment = videoFragment.value
        if (themeFragment.view != null) {
            val allThemes = TimeThemeRepository.getThemes().map {
                ItemThemeSection(null, it, 1)
            }.toMutableList()
            if (allThemes.isEmpty()) {
                (themeFragment.viewBinding.timeThemesRecyclerView.adapter as TimeThemeAdapter)
                    .setItems(emptyList(), true)
            } else {
                // refreshAllPosterData passes getThemes().firstOrNull() as the header theme, so
                // the first entry is dropped here to avoid showing it twice. With themes A, B and
                // C, the list shows B and C; an empty repository instead sets an empty list with
                // true as the second argument.
                allThemes.removeAt(0)
                (themeFragment.viewBinding.timeThemesRecyclerView.adapter as TimeThemeAdapter)
                    .setItems(allThemes, false)
            }
        }
        getMonthPosterFragment().showMonthlyPosters()
        if (hasContrastivePoster) {
            getContrastivePosterFragment().showContrastivePosters()
        }

        // From here on, the populated page's refresh layout is the live one, and the resume
        // callbacks test for it.
        currentRefreshLayout = timeBinding.timeRefreshLayout

        viewBinding.timeTitleTextView.setGone()
        emptyTimeBinding.root.setGone()
        timeBinding.root.fadeIn()

        timeBinding.timeCoordinatorLayout.fadeIn()
    }

    /**
     * The pixel count is computed as a Long so large sizes do not overflow Int. For example, 50000
     * x 50000 gives 2,500,000,000, which is past Int's 2,147,483,647.
     */
    private fun TimeMedia.buildInfoItem(second: Int, isThumbnail: String): MediaInfoForLoading {
        val mediaUrl = MediaUtil.buildMediaUrl(
            this.mediaType, this.mimeType, this.mediaInfo.width.toLong() * this.mediaInfo.height, this.url, this.coverUrl, second, isThumbnail
        )
        return MediaInfoForLoading(mediaUrl, this.id, "")
    }

    /**
     * While resumed, records the SHOW_PAGE trigger before asking MsgBoxPuller for timeline-index
     * boxes. Unless firstResume is set, it then logs a page view: the selected tab's title when
     * the populated page is live, or pageTitles[0] plus a forced refresh while the empty layout is
     * still current.
     */
    override fun onReturnToForeground() {
        if (isResumed) {
            MsgBoxPuller.shownBoxSet.add(MsgBoxTrigger.SHOW_PAGE)
            MsgBoxPuller.showForFragment(
                this,
                MsgBoxCategory.TIMELINE_INDEX
            )
        }

        if (!firstResume) {
            if (currentRefreshLayout == timeBinding.timeRefreshLayout) {
                // selectedTabPosition indexes pageTitles directly, so the tab count and the
                // pageTitles length must match.
                SdkHolder.sdk.logEvent(pageTitles[timeBinding.timeTabLayout.selectedTabPosition], null)
            } else {
                SdkHolder.sdk.logEvent(pageTitles[0], null)
                refreshTimeDataAndLayout()
            }
        }
    }

    /**
     * Inside runWhenResumed, repeats the page-view logging and empty-state refresh of
     * onReturnToForeground, then re-checks the floating window and requests message boxes.
     */
    override fun onReleaseResources() {
        runWhenResumed {
            if (currentRefreshLayout == timeBinding.timeRefreshLayout) {
                SdkHolder.sdk.logEvent(pageTitles[timeBinding.timeTabLayout.selectedTabPosition], null)
            } else {
                SdkHolder.sdk.logEvent(pageTitles[0], null)
                refreshTimeDataAndLayout()
            }
            showFloatingWindowIfNeeded()
            MsgBoxPuller.shownBoxSet.add(MsgBoxTrigger.SHOW_PAGE)
            MsgBoxPuller.showForFragment(
                this,
                MsgBoxCategory.TIMELINE_INDEX
            )
        }
    }

    /**
     * Acts only on a visible window that is not already dimmed, so repeated calls do not restart
     * the animation. It disables both click targets, then over 500 ms fades the window to half
     * opacity and moves it to dimmedTranslationX.
     */
    fun dimFloatingWindow() {
        if (viewBinding.activityFloatingWindowLayout.visibility == View.VISIBLE) {
            if (isFloatingWindowDimmed.not()) {
                isFloatingWindowDimmed = true
                viewBinding.activityFloatingWindowCloseImageView.isClickable = false
                viewBinding.activityFloatingWindowImageView.isClickable = false
                viewBinding.activityFloatingWindowLayout.animate()
                    .alpha(0.5f)
                    .translationX(dimmedTranslationX)
                    .setDuration(500)
                    .start()
            }
        }
    }

    /**
     * Mirror of dimFloatingWindow: only a visible, dimmed window is faded back to full opacity and
     * floatingWindowX, and its click targets are re-enabled.
     */
    fun restoreFloatingWindow() {
        if (viewBinding.activityFloatingWindowLayout.visibility == View.VISIBLE) {
            if (isFloatingWindowDimmed) {
                isFloatingWindowDimmed = false
                viewBinding.activityFloatingWindowCloseImageView.isClickable = true
                viewBinding.activityFloatingWindowImageView.isClickable = true
                viewBinding.activityFloatingWindowLayout.animate()
                    .alpha(1f)
                    .translationX(floatingWindowX)
                    .setDuration(500)
                    .start()
            }
        }
    }

    /**
     * Builds the bindings by hand from frame_main_time. Each required child is looked up by id,
     * and a missing one throws NullPointerException naming the resource. The time and empty
     * layouts are themselves SwipeRefreshLayouts, so each is passed both as its binding's root and
     * as its refresh layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(R.layout.frame_main_time, container, false)
        val activityFloatingWindowCloseImageView = ViewBindings.findChildViewById<View>(layout, R.id.activityFloatingWindowCloseImageView) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.activityFloatingWindowCloseImageView))
        val activityFloatingWindowImageView = ViewBindings.findChildViewById<View>(layout, R.id.activityFloatingWindowImageView) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.activityFloatingWindowImageView))
        val activityFloatingWindowLayout = ViewBindings.findChildViewById<View>(layout, R.id.activityFloatingWindowLayout) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.activityFloatingWindowLayout))
        val emptyTimeLayout = ViewBindings.findChildViewById<View>(layout, R.id.emptyTimeLayout)
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.emptyTimeLayout))
        val emptyTimeRecyclerView = ViewBindings.findChildViewById<View>(emptyTimeLayout, R.id.emptyTimeRecyclerView) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + emptyTimeLayout.resources.getResourceName(R.id.emptyTimeRecyclerView))
        val emptyTimeRefreshLayout = emptyTimeLayout as SwipeRefreshLayout
        val emptyTimeLayoutBinding = LayoutEmptyTimeBinding(emptyTimeRefreshLayout, emptyTimeRecyclerView, emptyTimeRefreshLayout)
        val statusBarView = ViewBindings.findChildViewById<View>(layout, R.id.statusBarView) as StatusBarView?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.statusBarView))
        val timeLayout = ViewBindings.findChildViewById<View>(layout, R.id.timeLayout)
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.timeLayout))
        val errorHintTv = ViewBindings.findChildViewById<View>(timeLayout, R.id.errorHintTv) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + timeLayout.resources.getResourceName(R.id.errorHintTv))
        val timeAppBarLayout = ViewBindings.findChildViewById<View>(timeLayout, R.id.timeAppBarLayout) as AppBarLayout?
            ?: throw NullPointerException("Missing required view with ID: " + timeLayout.resources.getResourceName(R.id.timeAppBarLayout))
        val timeCoordinatorLayout = ViewBindings.findChildViewById<View>(timeLayout, R.id.timeCoordinatorLayout) as CoordinatorLayout?
            ?: throw NullPointerException("Missing required view with ID: " + timeLayout.resources.getResourceName(R.id.timeCoordinatorLayout))
        val timeHeaderImageLayoutView = ViewBindings.findChildViewById<View>(timeLayout, R.id.timeHeaderImageLayout)
            ?: throw NullPointerException("Missing required view with ID: " + timeLayout.resources.getResourceName(R.id.timeHeaderImageLayout))
        // The header card gets its own binding from PosterEventBinding.bindTheme rather than from
        // per-view lookups here.
        val timeHeaderImageLayout = PosterEventBinding.bindTheme(timeHeaderImageLayoutView)
        val timeHeaderTextView = ViewBindings.findChildViewById<View>(timeLayout, R.id.timeHeaderTextView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + timeLayout.resources.getResourceName(R.id.timeHeaderTextView))
        val timeRefreshLayout = timeLayout as SwipeRefreshLayout
        val timeTabLayout = ViewBindings.findChildViewById<View>(timeLayout, R.id.timeTabLayout) as TabLayout?
            ?: throw NullPointerException("Missing required view with ID: " + timeLayout.resources.getResourceName(R.id.timeTabLayout))
        val timeViewPager = ViewBindings.findChildViewById<View>(timeLayout, R.id.timeViewPager) as ViewPager?
            ?: throw NullPointerException("Missing required view with ID: " + timeLayout.resources.getResourceName(R.id.timeViewPager))
        val timeLayoutBinding = TimeLayoutBinding(timeRefreshLayout, errorHintTv, timeAppBarLayout, timeCoordinatorLayout, timeHeaderImageLayout, timeHeaderTextView, timeRefreshLayout, timeTabLayout, timeViewPager)
        val timeTitleTextView = ViewBindings.findChildViewById<View>(layout, R.id.timeTitleTextView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.timeTitleTextView))
        val timeTopTitleLayout = ViewBindings.findChildViewById<View>(layout, R.id.timeTopTitleLayout) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.timeTopTitleLayout))
        val timeTopTitleTextView = ViewBindings.findChildViewById<View>(layout, R.id.timeTopTitleTextView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.timeTopTitleTextView))
        this.viewBinding =
            TimeFragmentBinding(layout as ConstraintLayout, activityFloatingWindowCloseImageView, activityFloatingWindowImageView, activityFloatingWindowLayout, emptyTimeLayoutBinding, statusBarView, timeLayoutBinding, timeTitleTextView, timeTopTitleLayout, timeTopTitleTextView)
        return viewBinding.root
    }

    /**
     * Pairs with the subscribe at the end of onViewCreated and runs before super.onDestroy, so
     * events stop reaching this subscriber once the fragment is torn down.
     */
    override fun onDestroy() {
        ActivityRepository.eventBus.unsubscribe(eventSubscriber)
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.timeTitleTextView.applyTextStroke()
        viewBinding.timeTopTitleTextView.applyTextStroke()
        // Must be assigned before any listener or refresh reads timeBinding.
        timeBinding = viewBinding.timeLayout
        timeBinding.timeHeaderTextView.applyTextStroke()
        (timeBinding.timeHeaderImageLayout.thirdView as TextView).applyTextStroke()
        (timeBinding.timeHeaderImageLayout.secondView as TextView).applyTextStroke()
        (timeBinding.timeHeaderImageLayout.eventName as ImageView).apply {
            clipToOutline = true
            outlineProvider = OutlineProviders.INSTANCE.roundOutline
        }
        timeBinding.timeAppBarLayout.addOnOffsetChangedListener(
            AppBarOffsetListener2(this)
        )
        val timePagerAdapter = TimePagerAdapter(this, childFragmentManager)
        timeBinding.timeViewPager.apply {
            adapter = timePagerAdapter
            // With at most three pages, a limit of 3 keeps every tab's fragment alive once
            // created, so the views read by refreshAllPosterData and showTimePage are not dropped
            // when the user switches tabs.
            offscreenPageLimit = 3
        }
        timeBinding.timeViewPager.addOnPageChangeListener(
            TimePageChangeListener(this, timeBinding.timeTabLayout)
        )
        timeBinding.timeTabLayout.addOnTabSelectedListener(
            TimeTabSelectedListener(this)
        )
        // One custom tab view per title, added in tabTitles order, so tab i lines up with
        // tabPairs[i] and pager page i.
        for (i in tabTitles.indices) {
            val tabView = LayoutInflater.from(requireContext()).inflate(R.layout.item_time_tab, null)
            val tabItemTextView = tabView.findViewById<TextView>(R.id.timeTabItemTextView)
            val tabItemImageView = tabView.findViewById<ImageView>(R.id.timeTabItemImageView)
            val tabItemBadgeView = tabView.findViewById<View>(R.id.timeTabItemIndicator)
            tabItemTextView.applyTextStroke()
            tabItemTextView.text = tabTitles[i]
            tabItemImageView.setImageResource(tabIcons[i])
            tabItemBadgeView.clipToOutline = true
            // Sets a 1.5 dp corner radius for the indicator's rounded outline. A white background
            // and a card elevation are applied only when the layout defines none, and the block
            // below then sets elevation back to 0.
            val outlineRadius = AppUtils.dpToPxRaw(tabItemBadgeView.resources, 1.5f)
            if (tabItemBadgeView.background == null) {
                tabItemBadgeView.setBackgroundColor(tabItemBadgeView.getColorCompat(R.color.white))
            }
            if (tabItemBadgeView.elevation == 0f) {
                tabItemBadgeView.elevation = tabItemBadgeView.resources.getDimension(R.dimen.card_elevation_material)
            }
            tabItemBadgeView.apply {
                clipToOutline = true
                outlineProvider = RoundedOutlineProvider(outlineRadius)
                elevation = 0f
            }
            val adjustedTab = timeBinding.timeTabLayout.newTab().let {
                it.customView = tabView
                it.view.setClickAction(
                    action = CollapseOnClickListener(this)::invoke
                )
                it
            }
            timeBinding.timeTabLayout.addTab(adjustedTab)
        }
        // The screen starts on the theme tab.
        timeBinding.timeTabLayout.getTabAt(0)?.select()

        timeBinding.timeRefreshLayout.apply {
            setColorSchemeResources(R.color.colorAccent)
            setProgressViewOffset(
                false, AppUtils.dpToPxInt(resources, 40),
                AppUtils.dpToPxInt(resources, 64)
            )
            setOnRefreshListener { scope.launchMain { refreshTimeData() } }
        }

        emptyTimeBinding = viewBinding.emptyTimeLayout
        emptyTimeBinding.emptyTimeRefreshLayout.also {
            // The empty layout stays the live refresh layout until refreshAllPosterData finds data
            // and showTimePage switches it.
            currentRefreshLayout = it
        }.apply {
            setColorSchemeResources(R.color.colorAccent)
            setProgressViewOffset(
                false, AppUtils.dpToPxInt(resources, 40),
                AppUtils.dpToPxInt(resources, 64)
            )
            setOnRefreshListener { scope.launchMain { refreshTimeData() } }
        }
        emptyTimeBinding.emptyTimeRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = TimeFrameAdapter(this@TimeFragment, mutableListOf())
            addOnScrollListener(TimeScrollListener(this@TimeFragment))
            (itemAnimator as SimpleItemAnimator).apply {
                // Change animations are turned off, so items refreshed through
                // notifyDataSetChanged do not cross-fade.
                supportsChangeAnimations = false
            }
        }

        // Both positions are captured once, from the layout's x when the view is created. For
        // example, x = 900 px at a density of 3 gives 900 + 120 = 1020 for the dimmed position.
        floatingWindowX = viewBinding.activityFloatingWindowLayout.x
        dimmedTranslationX =
            viewBinding.activityFloatingWindowLayout.x + AppUtils.dpToPxRaw(resources, 40f)

        viewBinding.activityFloatingWindowCloseImageView.setClickAction(
            action = CloseClickHandler(this)
        )
        viewBinding.activityFloatingWindowLayout.setClickAction { ViewClickHandler(this).invoke(it) }
        viewBinding.activityFloatingWindowImageView.setClickAction { FloatingWindowClickHandler(this).invoke(it) }

        // Subscribes only for FloatingWindowEvent; onDestroy removes this subscriber.
        ActivityRepository.subscribe(eventSubscriber, FloatingWindowEvent::class.java)
    }

    /**
     * With showRefresh2 false, themes are synced only when none are cached, and posters only when
     * the queue or the templates are empty. With true, both always sync. The order is cancel,
     * sync, wait, badges, then layout choice.
     */
    suspend fun refreshAllPosterData(showRefresh2: Boolean) {
        // Both adapter jobs on each poster tab, and both repository loaders below, are cancelled
        // before the new syncs start, so earlier loads stop before fresh data arrives.
        getMonthPosterFragment().let { fragment ->
            if (fragment.view != null) {
                (fragment.viewBinding.timePosterRecyclerView.adapter as TimePosterAdapter).also {
                    it.monthlyJob?.cancel()
                    it.contrastiveJob?.cancel()
                }
            }
        }
        getContrastivePosterFragment().let { fragment ->
            if (fragment.view != null) {
                (fragment.viewBinding.timePosterRecyclerView.adapter as TimePosterAdapter).also {
                    it.monthlyJob?.cancel()
                    it.contrastiveJob?.cancel()
                }
            }
        }
        TimePosterRepository.loaderA?.cancel()
        TimePosterRepository.loaderB?.cancel()
        val themeSyncCoroutine = if (TimeThemeRepository.themes
                .isNotEmpty() && !showRefresh2
        ) {
            null
        } else {
            // Both syncs are started on IO before either is joined, so they run at the same time;
            // null means that sync was skipped.
            DispatcherProvider.INSTANCE.launchIo { TimeThemeSyncCoroutine.sync() }
        }
        val posterSyncCoroutine =
            if (!TimePosterRepository.isPosterQueueEmpty && TimePosterRepository.posterTemplates.isNotEmpty() && !showRefresh2) {
                null
            } else {
                DispatcherProvider.INSTANCE.launchIo { syncTimePosters() }
            }
        // Waits for whichever syncs started, because the badges and layout choice below read the
        // synced repositories.
        withDefaultContext {
            themeSyncCoroutine?.join()
            posterSyncCoroutine?.join()
        }
        // For each tab with unseen items: if it is the page being viewed, its matching update call
        // runs and the badge is hidden; otherwise the badge fades in. For example, viewing page 0
        // with monthlyPosterCount 2 badges tab 1, and a zero count hides the badge. A type outside
        // the three counts as 0.
        getTabPairs().forEach {
            val itemCount = when (it.second) {
                themeType -> AppMsgNotificationRepository.themeCount
                monthlyPosterType -> AppMsgNotificationRepository.monthlyPosterCount
                contrastivePosterType -> AppMsgNotificationRepository.contrastivePosterCount
                else -> 0
            }
            // Because each type appears once in tabPairs, this yields the pair's own index.
            val tabPosition: Int = getTabPairs().indexOfFirst { fragmentPair -> fragmentPair.second == it.second }
            var showBadge = false
            if (itemCount > 0) {
                if (timeBinding.timeViewPager.currentItem == tabPosition) {
                    if (it.second == themeType) {
                        AppMsgNotificationRepository.updateThemeSetting()
                    } else if (it.second == contrastivePosterType) {
                        AppMsgNotificationRepository.updateContrastivePosterSetting()
                    } else if (it.second == monthlyPosterType) {
                        AppMsgNotificationRepository.updatePosterSetting()
                    }
                } else {
                    showBadge = true
                }
            }
            val tabCustomView = timeBinding.timeTabLayout.getTabAt(tabPosition)?.customView
            if (showBadge) {
                tabCustomView?.findViewById<View>(R.id.timeTabItemBadgeView)
                    ?.fadeIn()
            } else {
                tabCustomView?.findViewById<View>(R.id.timeTabItemBadgeView)
                    ?.setInvisible()
            }
        }
        val firstTheme = TimeThemeRepository.getThemes().firstOrNull()
        // The empty layout is used only when there is no theme and posters are unavailable (empty
        // queue or no templates); any theme, or a non-empty queue with templates, shows the
        // populated page.
        if (firstTheme == null && (TimePosterRepository.isPosterQueueEmpty || TimePosterRepository.posterTemplates.isEmpty())) {
            currentRefreshLayout = emptyTimeBinding.emptyTimeRefreshLayout
            viewBinding.timeTitleTextView.setGone()
            timeBinding.root.setGone()
            emptyTimeBinding.root.fadeIn()
            // The empty list is reset to a single TimeSampleItem and fully redrawn.
            val adapter = emptyTimeBinding.emptyTimeRecyclerView.adapter as TimeFrameAdapter
            val items = listOf(
                TimeSampleItem()
            )
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()
        } else {
            showTimePage(firstTheme)
        }
    }
}
