/*
 * Shows a moment's media in a swipeable full-screen pager, with a top bar holding the media date
 * and a 1-based "index of size" label. The caller passes the media list through the static
 * companion field and the child (as JSON), moment id, start index and comment flag through intent
 * extras; onCreate reads them, builds the pager with setupPager and fills the labels with
 * updateDateAndIndex. Page selection, media cache events and gesture callbacks keep currentMedia
 * and mediaIndex in step with the adapter. initContent, setupViews and setupListeners move the top
 * bar and switch fullscreen flags depending on wasRotationLocked, while the views in
 * sensorListeners are told about immersive, scroll and dismiss changes. The event subscription and
 * download receiver set up in onCreate are released in onDestroy.
 */
package com.netease.boo.ui.preview

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.model.PageSource
import com.netease.boo.util.view.LoadingView
import com.netease.boo.util.view.NavigationBarView
import com.netease.qin.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import androidx.core.content.ContextCompat
import okio.Buffer
import com.netease.boo.repository.MediaEvent
import unnamed.AppUtils
import unnamed.BackPressClickListener2
import unnamed.ChildMediaPagerAdapter
import unnamed.ControlledView
import unnamed.DownloadCompleteReceiver
import unnamed.Launchable
import unnamed.MediaCacheRepository
import unnamed.MediaDeleteEvent
import unnamed.MediaEventSubscriber
import unnamed.MediaUpdateEvent
import unnamed.MomentDetailLoader
import unnamed.MomentRepository
import unnamed.MoshiJson
import unnamed.OrientationSensorActivity
import unnamed.animateHide
import unnamed.animateShow
import unnamed.fadeIn
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.setGone
import unnamed.setInvisible

class MomentMediaPreviewActivity : OrientationSensorActivity() {

    companion object {

        /**
         * Starting pattern for the date text in setupPager and onPageSelected, and the fallback
         * whenever a chosen pattern is empty.
         */
        private const val DATE_FORMAT = "yyyy/M/d"

        /**
         * Pattern updateDateAndIndex starts from; kept when the media's UTC year equals the
         * current UTC year.
         */
        private const val DATE_FORMAT_IN_THIS_YEAR = "M月d日"

        /**
         * Replaces the same-year pattern when the media's UTC year differs from the current UTC
         * year, so the label gains the year.
         */
        private const val DATE_FORMAT_IN_OTHER_YEAR = "yyyy年M月d日"

        private const val EXTRA_OPEN_COMMENT = "arg_open_comment"

        private const val EXTRA_MOMENT_ID = "arg_moment_id"

        private const val EXTRA_INTENT_MEDIA_INDEX = "arg_intent_media_index"

        private const val EXTRA_CHILD = "arg_child"

        /**
         * Hand-over slot for the media list: launch writes it before starting the activity,
         * onCreate copies it into a mutable list and bindData reads it again; onCreate finishes at
         * once when it is null.
         */
        @JvmField
        var mediaList: List<Media>? = null

        /**
         * The list goes into the static field rather than the intent, so it must be set before the
         * activity's onCreate runs; the child is written as JSON into an okio Buffer and read back
         * as a UTF-8 string extra, which onCreate decodes with the same Moshi instance.
         */
        fun launch(launchable: Launchable, defaultMediaIndex: Int?, mediaIndex: Int, child: Child?, mediaList: List<Media>?, momentId: String, openComment: Boolean) {
            Companion.mediaList = mediaList

            val intent = Intent(launchable.context, MomentMediaPreviewActivity::class.java)
            intent.putExtra(EXTRA_CHILD, Buffer().also { MoshiJson.INSTANCE.toJson(child, Child::class.java, it, null) }.readUtf8())
            intent.putExtra(EXTRA_MOMENT_ID, momentId)
            intent.putExtra(EXTRA_OPEN_COMMENT, openComment)
            intent.putExtra(EXTRA_INTENT_MEDIA_INDEX, mediaIndex)
            launchable.launchActivity(intent, null)
        }
    }

    /**
     * Adapter position of currentMedia; set from the intent extra in setupPager, updated in
     * onPageSelected and used by the event listener to address the shown item.
     */
    private var mediaIndex = 0

    /**
     * Last formatted date of the selected page; onPageSelected compares the new page's date with
     * it to decide whether to vibrate.
     */
    private var currentDateText = ""

    private lateinit var child: Child

    lateinit var momentId: String

    /**
     * Created on first access, which is the registerReceiver call in onCreate; onDestroy
     * unregisters the same instance.
     */
    private val downloadReceiver by lazy { DownloadCompleteReceiver() }

    /**
     * Only assigned once setupPager runs, so it stays unset when onCreate takes the loader path
     * for an empty list.
     */
    private lateinit var currentMedia: Media

    /**
     * Subscribed in onCreate to update and delete events only, so the when below covers both kinds
     * it receives.
     */
    private val eventListener = object : MediaEventSubscriber {

        override fun onEvent(event: MediaEvent) {
            when (event) {
                is MediaUpdateEvent -> {
                    // The isInitialized check also guarantees setupPager ran, so the pager adapter
                    // exists for the hard cast below; updates for other media ids are ignored.
                    if (this@MomentMediaPreviewActivity::currentMedia.isInitialized && currentMedia.id == event.media.id) {
                        // A copy of the event media replaces the adapter item at mediaIndex, and
                        // the labels are redrawn with the unchanged item count.
                        currentMedia = event.media.copy()
                        val adapter = findViewById<ViewPager2>(R.id.mediaViewPager).adapter as ChildMediaPagerAdapter
                        adapter.replaceMedia(mediaIndex, currentMedia)
                        updateDateAndIndex(mediaIndex, adapter.itemCount, currentMedia.localTimeMillis)
                    }
                }
                is MediaDeleteEvent -> {
                    // The safe cast returns early when no adapter has been set yet, e.g. while the
                    // moment is still being loaded.
                    val adapter = findViewById<ViewPager2>(R.id.mediaViewPager).adapter as? ChildMediaPagerAdapter ?: return
                    val removed = adapter.removeChildIdsFromMedia(mediaIndex, event.childIds)
                    // A non-empty result keeps the media in the pager and ends handling; only an
                    // empty result goes on to drop the current item.
                    if (removed.isNotEmpty()) return
                    // Chooses the neighbour to show: with 3 items and mediaIndex 2 it picks index
                    // 1; with mediaIndex 0 it picks index 1.
                    val currentIndex = if (mediaIndex == adapter.itemCount - 1) {
                        // 当前media是列表最后一个，删除后取上一个media显示，没有上一个media则退出页面
                        mediaIndex - 1
                    } else {
                        // 当前media不是列表最后一个，删除后显示下一个media，没有下一个media则退出页面
                        mediaIndex + 1
                    }
                    val media = adapter.getMedia(currentIndex)
                    if (media != null) {
                        // Each sensor listener is stopped before the item is removed; the cast
                        // expects every listener to be a ControlledView.
                        sensorListeners.forEach {
                            (it as ControlledView).stop()
                        }
                        currentMedia = media
                        adapter.removeMedia(mediaIndex)
                        // The adapter's remaining list is written back to the moment so the
                        // repository matches what the pager now shows.
                        MomentRepository.addMediaToMoment(momentId, adapter.getMediaList())
                        setupViews()
                        // setupViews resets the top bar and navigation views, then sensor handling
                        // is switched back on.
                        sensorEnabled = true
                    } else {
                        // With no neighbour to show, the moment's media list is stored as empty
                        // and the screen closes.
                        MomentRepository.addMediaToMoment(momentId, emptyList())
                        finish()
                    }
                }
            }
        }

    }

    /**
     * Each call flips between two states: when wasRotationLocked is true the top bar slides back
     * to 0 and fades in, and fullscreen is cleared only in portrait; otherwise the bar slides up
     * by its own height, is hidden after the 150 ms slide and fullscreen is set. The flag is then
     * inverted and every sensor listener receives the new value.
     */
    override fun initContent() {
        if (wasRotationLocked) {
            val topLayout = findViewById<FrameLayout>(R.id.topLayout)
            topLayout.animate().translationY(0f).setDuration(150L).withStartAction { topLayout.fadeIn() }.start()

            val configuration = resources.configuration
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        } else {
            val topLayout = findViewById<FrameLayout>(R.id.topLayout)
            topLayout.animate().translationY(-topLayout.height.toFloat()).setDuration(150L).withEndAction { topLayout.setInvisible() }.start()
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        wasRotationLocked = !wasRotationLocked
        sensorListeners.forEach {
            it.onImmersiveModeChanged(wasRotationLocked)
        }
    }

    /**
     * The type value picks the action; for the alpha branch sensorAccuracy is read as a 0–255
     * alpha.
     */
    override fun updateGesture(positionX: Float, positionY: Float, positionZ: Float, sensorAccuracy: Int, type: Int) {
        when (type) {
            // Disables the back button for the gesture's duration and starts rotation tracking;
            // the re-enable branch undoes both.
            177 -> findViewById<ImageView>(R.id.backImageView).let {
                it.isEnabled = false
                startRotationTracking()
            }
            178 -> {
                // sensorAccuracy 128 gives a top bar alpha of about 0.50 and a background alpha of
                // 128; mutate keeps the alpha change on this view's own drawable state.
                findViewById<FrameLayout>(R.id.topLayout).alpha = sensorAccuracy / 255f
                findViewById<FrameLayout>(R.id.previewRootLayout).background.mutate().alpha = sensorAccuracy
            }
            // Re-enables the back button and animates both alphas from the background's current
            // value up to 255 over 200 ms.
            179 -> findViewById<ImageView>(R.id.backImageView).let {
                it.isEnabled = true

                val background = findViewById<FrameLayout>(R.id.previewRootLayout).background.mutate()
                // 渐变回恢复页面初始状态
                ValueAnimator.ofInt(background.alpha, 255).apply {
                    duration = 200L
                    addUpdateListener {
                        findViewById<FrameLayout>(R.id.topLayout).alpha = it.animatedValue as Int / 255f
                        findViewById<FrameLayout>(R.id.previewRootLayout).background.mutate().alpha = it.animatedValue as Int
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            // Rotation tracking stops only after the fade back has finished, not
                            // when it starts.
                            stopRotationTracking()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}
                    })
                    start()
                }

                return
            }
            180 -> {
                // 下拉退出时先渐隐 mediaViewPager，再关闭页面
                val mediaViewPager = findViewById<ViewPager2>(R.id.mediaViewPager) ?: return
                // The pager fades out over 300 ms and the activity finishes in the end callback; a
                // missing pager view returns without closing.
                mediaViewPager.animateHide(duration = 300L) { finish() }
            }
        }
    }

    /**
     * Counterpart of setupListeners: restores the top bar (sliding it back in, or going fullscreen
     * when wasRotationLocked is true), makes the status bar transparent and hides the navigation
     * bar.
     */
    override fun setupViews() {
        if (!wasRotationLocked) {
            findViewById<FrameLayout>(R.id.topLayout).animate().translationY(0f).setDuration(150L)
                .withStartAction { findViewById<FrameLayout>(R.id.topLayout).fadeIn() }
                .withEndAction { window.statusBarColor = getColor(R.color.transparent) }
                .start()
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.statusBarColor = getColor(R.color.transparent)
        }

        findViewById<NavigationBarView>(R.id.navigationBarView)?.setGone()
        // Pager swiping, which setupListeners turns off, is turned back on only after the hide
        // animation of hideMediaInfoView completes.
        findViewById<ImageView>(R.id.hideMediaInfoView)?.animateHide(duration = 150L) {
            findViewById<ViewPager2>(R.id.mediaViewPager).setUserInputEnabled(true)
        }
    }

    override fun bindData() {
        // Reads currentMedia, so it may run only after setupPager has assigned it; the lateinit
        // field throws otherwise.
        if (currentMedia.mediaType == MediaType.IMAGE) {
            // Filters the static list down to images, returning early when the list is null.
            val mediaList = mediaList?.filter { it.mediaType == MediaType.IMAGE } ?: return
            // Takes the last image whose id matches currentMedia, returning early when none
            // matches (indexOfLast gives -1).
            val selectedMediaIndex = mediaList.indexOfLast { currentMedia.id == it.id }.takeIf { it >= 0 } ?: return
            val shareIndex: Int? = selectedMediaIndex
            // The share screen receives its list through this static field, not the intent.
            // Off: the moment preview's pages have no share button in this version.
            // MultiMediaShareActivity.selectedMedia = mediaList
            // val intent = Intent(this, MultiMediaShareActivity::class.java)
            // intent.putExtra("arg_media_index", shareIndex)
            // intent.putExtra("arg_media_type", "Image")
            // intent.putExtra("arg_from_page", "feed")
            // launchActivity(intent, null)
        } else {
            val shareIndex: Int? = 0
            // Off: the moment preview's pages have no share button in this version.
            // MultiMediaShareActivity.selectedMedia = listOf(currentMedia)
            // val intent = Intent(this, MultiMediaShareActivity::class.java)
            // intent.putExtra("arg_media_index", shareIndex)
            // intent.putExtra("arg_media_type", "Video")
            // intent.putExtra("arg_from_page", "feed")
            // launchActivity(intent, null)
        }
    }

    /**
     * Counterpart of setupViews: sets the toolbar status bar colour and either drops fullscreen or
     * slides the top bar up out of view, then shows hideMediaInfoView and the navigation bar.
     */
    override fun setupListeners() {
        if (wasRotationLocked) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.statusBarColor = ContextCompat.getColor(this, R.color.media_preview_toolbar_bg)
        } else {
            val topLayout = findViewById<FrameLayout>(R.id.topLayout)
            topLayout.animate().translationY(-topLayout.height.toFloat()).setDuration(150L)
                .withStartAction { window.statusBarColor = ContextCompat.getColor(this, R.color.media_preview_toolbar_bg) }
                .withEndAction { topLayout.setInvisible() }
                .start()
        }

        findViewById<ImageView>(R.id.hideMediaInfoView).animateShow(duration = 150L)
        findViewById<NavigationBarView>(R.id.navigationBarView).fadeIn()
        // Swiping stays disabled until setupViews finishes hiding hideMediaInfoView.
        findViewById<ViewPager2>(R.id.mediaViewPager).setUserInputEnabled(false)
    }

    /**
     * Reads the start index from the intent; an index outside mediaList makes the list lookup
     * throw.
     */
    fun setupPager(mediaList: MutableList<Media>) {
        val openComment = intent.getBooleanExtra(EXTRA_OPEN_COMMENT, false)

        mediaIndex = intent.getIntExtra(EXTRA_INTENT_MEDIA_INDEX, 0)
        currentMedia = mediaList[mediaIndex]

        // Converts microseconds to milliseconds, e.g. 1_700_000_000_000_000 µs becomes
        // 1_700_000_000_000 ms.
        val localMillis = currentMedia.localTimeMicros / 1_000
        var datePattern = DATE_FORMAT
        if (DATE_FORMAT == DATE_FORMAT_IN_THIS_YEAR) {
            val today = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val mediaCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = localMillis }
            if (today.get(Calendar.YEAR) != mediaCalendar.get(Calendar.YEAR)) {
                datePattern = DATE_FORMAT_IN_OTHER_YEAR
            }
        }
        if (datePattern.isEmpty()) {
            datePattern = DATE_FORMAT
        }
        // Formatted in UTC with the same pattern logic as onPageSelected, so comparing the two
        // strings reflects a real date change.
        currentDateText = SimpleDateFormat(datePattern, Locale.getDefault())
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(localMillis)

        findViewById<ViewPager2>(R.id.mediaViewPager).apply {
            // The adapter receives the decoded child, the mutable list, the MOMENT source and the
            // open-comment flag.
            adapter = ChildMediaPagerAdapter(this@MomentMediaPreviewActivity, child, mediaList, PageSource.MOMENT, openComment)

            // select item before register page change callback, or this method will be ignored.
            setCurrentItem(mediaIndex, false)
            // register page change callback to update the page index text view.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val pagerAdapter = findViewById<ViewPager2>(R.id.mediaViewPager).adapter as ChildMediaPagerAdapter
                    // The non-null assertion relies on the selected position always being within
                    // the adapter's items.
                    currentMedia = pagerAdapter.getMedia(position)!!

                    val mediaMillis = currentMedia.localTimeMicros / 1_000
                    var datePattern = DATE_FORMAT
                    if (DATE_FORMAT == DATE_FORMAT_IN_THIS_YEAR) {
                        val today = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                        val mediaCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = mediaMillis }
                        if (today.get(Calendar.YEAR) != mediaCalendar.get(Calendar.YEAR)) {
                            datePattern = DATE_FORMAT_IN_OTHER_YEAR
                        }
                    }
                    if (datePattern.isEmpty()) {
                        datePattern = DATE_FORMAT
                    }
                    val nextDateText = SimpleDateFormat(datePattern, Locale.getDefault())
                        .apply { timeZone = TimeZone.getTimeZone("UTC") }
                        .format(mediaMillis)
                    if (currentDateText != nextDateText) {
                        // 切换到不同日期的媒体时短暂振动
                        val context: Context = this@MomentMediaPreviewActivity
                        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // One 30 ms pulse at amplitude 1, the lowest non-zero value
                            // VibrationEffect accepts.
                            vibrator.vibrate(VibrationEffect.createOneShot(30L, 1))
                        } else {
                            @Suppress("DEPRECATION")
                            vibrator.vibrate(30L)
                        }
                    }

                    // The new date and position are stored before the labels are redrawn, so the
                    // next selection compares against this page.
                    currentDateText = nextDateText
                    mediaIndex = position

                    val size = (findViewById<ViewPager2>(R.id.mediaViewPager).adapter as ChildMediaPagerAdapter).itemCount
                    updateDateAndIndex(mediaIndex, size, currentMedia.localTimeMillis)
                }

                // Listeners see true while the pager is dragging or settling and false once it
                // returns to idle.
                override fun onPageScrollStateChanged(state: Int) {
                    sensorListeners.forEach {
                        it.onVisibilityChanged(state != ViewPager2.SCROLL_STATE_IDLE)
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            })
        }
    }

    /**
     * Writes the date label and the "index of size" label; a null time leaves the date text as it
     * was.
     */
    fun updateDateAndIndex(index: Int, size: Int, localTimeMillis: Long?) {
        if (localTimeMillis != null) {
            var datePattern = DATE_FORMAT_IN_THIS_YEAR
            if (datePattern == DATE_FORMAT_IN_THIS_YEAR) {
                val today = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                val mediaCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = localTimeMillis }
                // Compares UTC years: a media from the current UTC year keeps the month-day
                // pattern, any other year switches to the pattern with the year.
                if (today.get(Calendar.YEAR) != mediaCalendar.get(Calendar.YEAR)) {
                    datePattern = DATE_FORMAT_IN_OTHER_YEAR
                }
            }
            if (datePattern.isEmpty()) {
                datePattern = DATE_FORMAT
            }
            val date = SimpleDateFormat(datePattern, Locale.getDefault())
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(localTimeMillis)
            findViewById<TextView>(R.id.mediaDateTextView).text = date
        }

        // 注意，这里显示的内容从 1 开始记数
        val stringPattern = getString(R.string.media_preview_group_index)
        // Turns the 0-based index into a 1-based one, e.g. index 2 of 5 shows 3 and 5; an empty
        // list shows 0 of 0.
        val position = (if (size > 0) index + 1 else null) ?: 0
        findViewById<TextView>(R.id.mediaIndexTextView).text = String.format(stringPattern, position, size)
    }

    override fun onBackPressed() {
        // The flag is true while hideMediaInfoView is visible, which is the state setupListeners
        // produces.
        val infoHidden = findViewById<ImageView>(R.id.hideMediaInfoView).visibility == View.VISIBLE
        if (infoHidden) {
            // In that state Back asks every listener to dismiss the preview instead of closing the
            // screen.
            sensorListeners.forEach {
                (it as ControlledView).onDismissPreview()
            }
        } else {
            finish()
        }
    }

    /**
     * Lays out the top bar for the new orientation: landscape goes fullscreen, hides the index
     * label, shifts the back button by 90 dp with 5 dp vertical padding and shrinks the date to 10
     * sp; portrait undoes these with 16 dp padding and 16 sp text.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val buttonParams = findViewById<ImageView>(R.id.backImageView).layoutParams as ViewGroup.MarginLayoutParams
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // 全屏
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

                val buttonLeftPadding = AppUtils.dpToPxInt(resources, 5)
                val indexLayout = findViewById<TextView>(R.id.mediaIndexTextView)
                indexLayout.setGone()
                buttonParams.marginStart = AppUtils.dpToPxInt(resources, 90)
                findViewById<ImageView>(R.id.backImageView).layoutParams = buttonParams

                findViewById<ImageView>(R.id.backImageView).setPadding(0, buttonLeftPadding, 0, buttonLeftPadding)
                findViewById<TextView>(R.id.mediaDateTextView).let {
                    it.textSize = 10f
                }
                // The age label is hidden in both orientations, matching onCreate.
                findViewById<TextView>(R.id.childAgeTextView).setGone()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                // 非全屏
                if (!wasRotationLocked) {
                    // Fullscreen is kept in portrait while wasRotationLocked is true.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }

                val buttonLeftPadding = AppUtils.dpToPxInt(resources, 16)
                findViewById<TextView>(R.id.mediaIndexTextView).fadeIn()
                buttonParams.marginStart = 0
                findViewById<ImageView>(R.id.backImageView).layoutParams = buttonParams

                findViewById<ImageView>(R.id.backImageView).setPadding(buttonLeftPadding, buttonLeftPadding, buttonLeftPadding, buttonLeftPadding)
                findViewById<TextView>(R.id.mediaDateTextView).let {
                    it.textSize = 16f
                }
                findViewById<TextView>(R.id.childAgeTextView).setGone()
            }
        }
    }

    /**
     * The event subscription and receiver are registered after the if/else, so they are set up
     * even when the activity finishes early and onDestroy can always undo them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_media_preview)

        if (Companion.mediaList == null) {
            finish()
        } else {
            // get params transfer by intent.
            momentId = intent.getStringExtra(EXTRA_MOMENT_ID)!!
            // Decodes the child JSON written by launch; the non-null assertions expect both extras
            // to be present.
            child = MoshiJson.INSTANCE.fromJson<Child>(intent.getStringExtra(EXTRA_CHILD)!!, Child::class.java, false)!!

            // setup UI and bind data.
            val mediaList = Companion.mediaList!!.toMutableList()

            // Keeps one page on each side of the current one alive.
            findViewById<ViewPager2>(R.id.mediaViewPager).offscreenPageLimit = 1
            // Retry reruns the same moment detail load that an empty list triggers below.
            findViewById<LoadingView>(R.id.loadingView).setOnRetryListener { launchMain { MomentDetailLoader(this@MomentMediaPreviewActivity).load() } }
            // An empty list with a moment id loads the moment; a non-empty list builds the pager
            // right away; an empty list without an id closes the screen.
            if (mediaList.isEmpty() && !momentId.isBlank()) {
                launchMain { MomentDetailLoader(this@MomentMediaPreviewActivity).load() }
            } else if (mediaList.isNotEmpty()) {
                setupPager(mediaList)
                updateDateAndIndex(mediaIndex, mediaList.size, currentMedia.localTimeMillis)
            } else {
                finish()
            }
            findViewById<TextView>(R.id.childAgeTextView).setGone()
            findViewById<TextView>(R.id.mediaDateTextView).let { it.textSize = 16f; it.alpha = 1f }
            findViewById<ImageView>(R.id.backImageView).setClickAction(action = BackPressClickListener2(this)::invoke)
            // Pads the top bar by the top system inset so its content sits below the status bar;
            // the insets are returned unconsumed.
            findViewById<FrameLayout>(R.id.topLayout).setOnApplyWindowInsetsListener { view, insets ->
                view.setPadding(0, insets.systemWindowInsetTop, 0, 0)
                insets
            }
            // Tapping hideMediaInfoView dismisses the preview on every listener, the same as Back
            // in that state.
            findViewById<ImageView>(R.id.hideMediaInfoView).setClickAction { sensorListeners.forEach { (it as ControlledView).onDismissPreview() } }
        }
        MediaCacheRepository.subscribe(eventListener, MediaUpdateEvent::class.java, MediaDeleteEvent::class.java)
        registerReceiver(downloadReceiver, IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    /**
     * Releases the receiver and the event subscription registered unconditionally in onCreate
     * before the base teardown runs.
     */
    override fun onDestroy() {
        unregisterReceiver(downloadReceiver)
        MediaCacheRepository.unsubscribe(eventListener)
        super.onDestroy()
    }

}
