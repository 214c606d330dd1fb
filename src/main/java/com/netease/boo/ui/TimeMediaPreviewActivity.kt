/*
 * Shows a swipeable full-screen preview of the media list handed over in the static mediaList
 * field, starting at the index passed in the intent. onCreate copies that list into a
 * ChildMediaPagerAdapter and fills the header. It then subscribes to media cache events and
 * registers a download-complete receiver, and onDestroy releases both. The inherited hooks switch
 * the top bar, the fullscreen flag and the info overlay according to wasRotationLocked, and
 * updateGesture turns event codes into fades or a dismiss. Update and delete events replace or
 * remove pages, and the page index is returned under "res_media_index" with RESULT_OK.
 */
package com.netease.boo.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.model.PageSource
import com.netease.qin.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.synthetic.main.activity_media_preview.*
import androidx.core.content.ContextCompat
import com.netease.boo.repository.MediaEvent
import unnamed.AppUtils
import unnamed.ChildMediaPagerAdapter
import unnamed.ChildrenRepository
import unnamed.ControlledView
import unnamed.DownloadCompleteReceiver
import unnamed.MediaCacheRepository
import unnamed.MediaDeleteEvent
import unnamed.MediaEventSubscriber
import unnamed.MediaPagerChangeListener
import unnamed.MediaUpdateEvent
import unnamed.OrientationSensorActivity
import unnamed.StopAllPlayersAction
import unnamed.TimeMediaPreviewBackHandler
import unnamed.TimeMediaPreviewRunnable
import unnamed.animateHide
import unnamed.animateShow
import unnamed.fadeIn
import unnamed.setClickAction
import unnamed.setGone
import unnamed.setInvisible

class TimeMediaPreviewActivity : OrientationSensorActivity() {

    /**
     * Adapter position used by the event handlers and returned to the caller on exit.
     */
    var currentIndex = 0

    lateinit var currentMedia: Media

    var formattedDate = ""

    /**
     * Lazy, so the single instance registered in onCreate is the same one unregistered in
     * onDestroy.
     */
    private val downloadReceiver by lazy { DownloadCompleteReceiver() }

    /**
     * Reveals the bar and, in portrait only, leaves fullscreen while the flag is true; otherwise
     * it slides the bar away and goes fullscreen. The flag is then inverted, and each sensor
     * listener gets the new value.
     */
    override fun initContent() {
        if (wasRotationLocked) {
            topLayout.animate()
                .translationY(0f).setDuration(150)
                .withStartAction(TimeMediaPreviewRunnable(this, 1))
                .start()
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        } else {
            // The bar moves up by its own height, so it ends fully above its top edge and is
            // hidden only after the slide ends.
            topLayout.animate()
                .translationY(-topLayout.height.toFloat()).setDuration(150)
                .withEndAction { topLayout.setInvisible() }
                .start()
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // update ui hidden status
        wasRotationLocked = !wasRotationLocked
        // notify controlled view
        sensorListeners.forEach { it.onImmersiveModeChanged(wasRotationLocked) }
    }

    /**
     * The counterpart of setupListeners: it hides the navigation bar and the info overlay, and the
     * delete handler also calls it after switching media.
     */
    override fun setupViews() {
        if (!wasRotationLocked) {
            topLayout.animate()
                .translationY(0f).setDuration(150)
                .withStartAction { topLayout.fadeIn() }
                .withEndAction(TimeMediaPreviewRunnable(this, 0))
                .start()
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.statusBarColor = getColor(R.color.transparent)
        }
        navigationBarView?.setGone()
        hideMediaInfoView?.animateHide(duration = 150) {
            // Swiping is allowed again only once the overlay has finished hiding, so a swipe
            // cannot start during the animation.
            mediaViewPager.isUserInputEnabled = true
        }
    }

    override fun updateGesture(sensorX: Float, sensorY: Float, sensorZ: Float, animType: Int, eventCode: Int) {
        when (eventCode) {
            177 -> {
                backImageView.isEnabled = false
                startRotationTracking()
            }
            178 -> {
                // animType is read as an alpha from 0 to 255; for example, 128 gives the bar
                // 128/255 ≈ 0.5 and the background alpha 128.
                topLayout.alpha = animType / 0xFf.toFloat()
                // mutate() gives this view its own drawable state, so the alpha change does not
                // spread to other users of the same drawable.
                previewRootLayout.background.mutate().alpha = animType
            }
            179 -> {
                backImageView.isEnabled = true
                // Animates from whatever alpha the drag left back to fully opaque over 200 ms,
                // keeping the bar in step; rotation tracking stops only when this finishes.
                ValueAnimator.ofInt(previewRootLayout.background.mutate().alpha, 0xFf).apply {
                    duration = 200
                    addUpdateListener {
                        topLayout.alpha = it.animatedValue as Int / 255.0f
                        previewRootLayout.background.mutate().alpha = it.animatedValue as Int
                    }
                    addListener(object : Animator.AnimatorListener {

                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            stopRotationTracking()
                        }
                    })
                    start()
                }
            }
            180 -> {
                // Fades the pager out over 300 ms, then returns the current index exactly as the
                // back button does.
                mediaViewPager?.animateHide(duration = 300) {
                    intent.putExtra("res_media_index", currentIndex)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * Opens the share screen, passing the list through the static selectedMedia field. Images
     * share every image in mediaList, positioned at the current one: with [video, imgA, imgB] and
     * imgB current, the filtered list is [imgA, imgB] and startIndex is 1. Any other type shares
     * only itself at index 0.
     */
    override fun bindData() {
        when (currentMedia.mediaType) {
            MediaType.IMAGE -> {
                val mediaList = mediaList?.filter { it.mediaType == MediaType.IMAGE } ?: return
                var startIndex = -1
                mediaList.forEachIndexed { index, media ->
                    if (currentMedia.id == media.id) startIndex = index
                }
                // Nothing is launched when the current media is not among the filtered images.
                if (startIndex < 0) return
                MultiMediaShareActivity.selectedMedia = mediaList
                launchActivity(Intent(this, MultiMediaShareActivity::class.java).apply {
                    putExtra("arg_media_index", startIndex)
                    putExtra("arg_media_type", "Image")
                    putExtra("arg_from_page", "time_sub")
                }, null)
            }
            else -> {
                val mediaList = listOf(currentMedia)
                MultiMediaShareActivity.selectedMedia = mediaList
                launchActivity(Intent(this, MultiMediaShareActivity::class.java).apply {
                    putExtra("arg_media_index", 0)
                    putExtra("arg_media_type", "Video")
                    putExtra("arg_from_page", "time_sub")
                }, null)
            }
        }
    }

    /**
     * Shows the info overlay and navigation bar and locks paging. With the flag true it leaves
     * fullscreen and sets the toolbar status-bar colour; otherwise the bar slides away.
     */
    override fun setupListeners() {
        if (wasRotationLocked) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.statusBarColor = ContextCompat.getColor(this, R.color.media_preview_toolbar_bg)
        } else {
            topLayout.animate()
                .translationY(-topLayout.height.toFloat()).setDuration(150)
                .withStartAction(TimeMediaPreviewRunnable(this, 2))
                .withEndAction { topLayout.setInvisible() }
                .start()
        }
        hideMediaInfoView.animateShow(150)
        navigationBarView.fadeIn()
        mediaViewPager.isUserInputEnabled = false
    }

    /**
     * Writes the date and the one-based position into the header; a null localMillis keeps the old
     * date text.
     */
    fun updateHeader(index: Int, count: Int, localMillis: Long?) {
        if (localMillis != null) {
            var pattern = "M\u6708d\u65e5"
            // Both calendars and the formatter use UTC, so the year test and the printed date
            // agree on the same day boundaries.
            val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val date = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = localMillis }
            // show the year only for media outside the current year
            if (now.get(Calendar.YEAR) != date.get(Calendar.YEAR)) {
                // Example: media from an earlier year than now switches to the year-month-day
                // pattern; media from the current year keeps month and day only.
                pattern = "yyyy\u5e74M\u6708d\u65e5"
            }
            mediaDateTextView.text = SimpleDateFormat(pattern, Locale.getDefault())
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(localMillis)
        }
        // index is zero-based, so index 2 of 5 shows 3 and 5; an empty list shows 0 rather than 1.
        val indexValue = if (count > 0) index + 1 else 0
        mediaIndexTextView.text = String.format(getString(R.string.media_preview_group_index), indexValue, count)
    }

    override fun onBackPressed() {
        // While the overlay is visible, back only asks the controlled views to dismiss it;
        // otherwise the activity closes with the index.
        if (hideMediaInfoView.visibility == View.VISIBLE) {
            sensorListeners.forEach { (it as ControlledView).onDismissPreview() }
        } else {
            intent.putExtra("res_media_index", currentIndex)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The same MarginLayoutParams object is changed and set again so the new start margin
        // takes effect.
        val backLayoutParams = backImageView.layoutParams as ViewGroup.MarginLayoutParams
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                val backMargin = AppUtils.dpToPxInt(resources, 5)
                mediaIndexTextView.setGone()
                backLayoutParams.marginStart = AppUtils.dpToPxInt(resources, 90)
                backImageView.layoutParams = backLayoutParams
                backImageView.setPadding(0, backMargin, 0, backMargin)
                mediaDateTextView.textSize = 10f
                childAgeTextView.setGone()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                // Fullscreen is left in portrait only while the flag is false.
                if (!wasRotationLocked) window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                val backMargin = AppUtils.dpToPxInt(resources, 16)
                mediaIndexTextView.fadeIn()
                backLayoutParams.marginStart = 0
                backImageView.layoutParams = backLayoutParams
                backImageView.setPadding(backMargin, backMargin, backMargin, backMargin)
                mediaDateTextView.textSize = 16f
                childAgeTextView.setGone()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_preview)
        val mediaList = mediaList
        // mediaList must be set before launch; without it, or without a current child, the
        // activity finishes.
        if (mediaList == null) {
            finish()
        } else {
            val child = ChildrenRepository.currentChild
            if (child == null) {
                finish()
            } else {
                // The adapter gets its own mutable copy, so removing pages does not alter the
                // shared static list.
                val copyList = mediaList.toMutableList()
                mediaViewPager.offscreenPageLimit = 1
                val openComment = intent.getBooleanExtra("arg_open_comment", false)
                currentIndex = intent.getIntExtra("arg_media_index", 0)
                currentMedia = copyList[currentIndex]
                // localTimeMicros divided by 1000 gives milliseconds; for example, 1_500_000 µs
                // becomes 1500 ms.
                val mediaMillis = currentMedia.localTimeMicros / 1000
                // Set once here as yyyy/M/d in UTC; event updates do not refresh it.
                formattedDate = SimpleDateFormat("yyyy/M/d", Locale.getDefault())
                    .apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(mediaMillis)
                mediaViewPager.adapter = ChildMediaPagerAdapter(this, child, copyList, PageSource.TIME_SUB, openComment)
                // false jumps straight to the page without a scroll animation.
                mediaViewPager.setCurrentItem(currentIndex, false)
                mediaViewPager.registerOnPageChangeCallback(MediaPagerChangeListener(this))
                updateHeader(currentIndex, copyList.size, currentMedia.localTimeMillis)
                childAgeTextView.setGone()
                mediaDateTextView.textSize = 16f
                mediaDateTextView.alpha = 1f
                backImageView.setClickAction { TimeMediaPreviewBackHandler(this).invoke(it) }
                // Pads the bar by the top system inset so its content sits below the status bar;
                // the insets are returned unconsumed.
                topLayout.setOnApplyWindowInsetsListener { _, insets ->
                    topLayout.setPadding(0, insets.systemWindowInsetTop, 0, 0)
                    insets
                }
                hideMediaInfoView.setClickAction { StopAllPlayersAction(this).invoke(it) }
            }
        }
        // subscribe event
        MediaCacheRepository.subscribe(eventListener, MediaUpdateEvent::class.java, MediaDeleteEvent::class.java)
        // subscribe download status event
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    /**
     * Undoes both registrations made at the end of onCreate.
     */
    override fun onDestroy() {
        unregisterReceiver(downloadReceiver)
        MediaCacheRepository.unsubscribe(eventListener)
        super.onDestroy()
    }

    /**
     * A property initialised at construction, so it already exists when onCreate subscribes it.
     */
    private val eventListener = object : MediaEventSubscriber {

        override fun onEvent(event: MediaEvent) {
            when (event) {
                is MediaUpdateEvent -> {
                    // The isInitialized check is needed because currentMedia is lateinit and is
                    // assigned only when onCreate found both a list and a child.
                    if (this@TimeMediaPreviewActivity::currentMedia.isInitialized && currentMedia.id == event.media.id) {
                        currentMedia = event.media.copy()
                        val adapter = mediaViewPager.adapter as ChildMediaPagerAdapter
                        adapter.replaceMedia(currentIndex, currentMedia)
                        updateHeader(currentIndex, adapter.itemCount, currentMedia.localTimeMillis)
                    }
                }
                is MediaDeleteEvent -> {
                    val adapter = mediaViewPager.adapter as ChildMediaPagerAdapter
                    // Only an empty result moves away from the current page; otherwise the page
                    // stays.
                    val orphanedIds = adapter.removeChildIdsFromMedia(currentIndex, event.childIds)
                    if (orphanedIds.isEmpty()) {
                        // get next media
                        val newIndex = if (currentIndex == adapter.itemCount - 1) {
                            currentIndex - 1
                        } else {
                            currentIndex + 1
                        }
                        val nextMedia = adapter.getMedia(newIndex)
                        if (nextMedia != null) {
                            // Controlled views are stopped before the page is removed and the
                            // views are reset.
                            sensorListeners.forEach { (it as ControlledView).stop() }
                            currentMedia = nextMedia
                            adapter.removeMedia(currentIndex)
                            setupViews()
                            sensorEnabled = true
                        } else {
                            // No neighbouring media was found, so the preview closes.
                            finish()
                        }
                    }
                }
            }
        }
    }

    companion object {

        @JvmField
        var mediaList: List<Media>? = null
    }
}
