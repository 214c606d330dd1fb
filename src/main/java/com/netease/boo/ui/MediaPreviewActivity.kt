/*
 * Runs a full-screen, swipeable preview of one child's media that opens on a chosen item and
 * returns that item's time, hash and child id to the caller when it closes. The caller sets the
 * static media list and starts the activity through launch. onCreate reads the index, child and
 * source page from the intent, fills the pager, and subscribes to media update and delete events
 * and to download-complete broadcasts; onDestroy undoes all of these. The inherited sensor
 * callbacks toggle full-screen mode, the info panel and the swipe-to-close fade, and each one
 * tells every ControlledView in sensorListeners of the change.
 */
package com.netease.boo.ui

import unnamed.MsgBoxPuller
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.netease.boo.model.Child
import com.netease.boo.model.Media
import com.netease.boo.model.MediaType
import com.netease.boo.model.PageSource
import unnamed.ChildMediaPagerAdapter
import com.netease.qin.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.synthetic.main.activity_media_preview.*
import okio.Buffer
import androidx.core.content.ContextCompat
import com.netease.boo.repository.MediaEvent
import unnamed.AppUtils
import unnamed.ControlledView
import unnamed.DateFormatter
import unnamed.DownloadCompleteReceiver
import unnamed.Launchable
import unnamed.MediaCacheRepository
import unnamed.MediaDeleteEvent
import unnamed.MediaEventSubscriber
import unnamed.MediaPreviewPageChangeListener
import unnamed.MediaPreviewRunnable
import unnamed.MediaUpdateEvent
import unnamed.MoshiJson
import unnamed.OrientationSensorActivity
import unnamed.PreviewTapListener
import unnamed.UploadProgressRegistry
import unnamed.animateHide
import unnamed.animateShow
import unnamed.fadeIn
import unnamed.setClickAction
import unnamed.setGone

class MediaPreviewActivity : OrientationSensorActivity() {

    override fun initContent() {
        // wasRotationLocked is true while the preview is full screen. This branch slides the top
        // bar back in, restores the status bar in portrait only, and then the flag flips to false;
        // the else branch does the reverse and leaves the flag true.
        if (wasRotationLocked) {
            topLayout.animate().translationY(0F)
                    .setDuration(150L)
                    .withStartAction { topLayout.fadeIn() }
                    .start()
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        } else {
            topLayout.animate().translationY(-topLayout.height.toFloat())
                    .setDuration(150L)
                    .withEndAction(MediaPreviewRunnable(this, 1))
                    .start()

            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        wasRotationLocked = !wasRotationLocked
        // Every sensor listener is cast to ControlledView, so registering any other type here
        // throws ClassCastException.
        for (sensorListener in sensorListeners) {
            (sensorListener as ControlledView).onImmersiveModeChanged(wasRotationLocked)
        }
    }

    override fun updateGesture(sensorX: Float, sensorY: Float, sensorZ: Float, alpha: Int, code: Int) {
        // Each code drives its own branch, and any other code is ignored.
        when (code) {
            177 -> {
                reportView()
                backImageView.isEnabled = false
                startRotationTracking()
            }
            178 -> {
                // alpha runs from 0 to 255 and is scaled to a view alpha; for example, 128 gives
                // about 0.50 for the top bar and the same fade on the root background.
                topLayout.alpha = alpha / 255F
                // mutate() stops the alpha change from reaching other views that share the same
                // background drawable.
                previewRootLayout.background.mutate().alpha = alpha
            }
            179 -> {
                backImageView.isEnabled = true
                // Animates from whatever alpha the dragging left back to fully opaque over 200 ms.
                val animator = ValueAnimator.ofInt(previewRootLayout.background.mutate().alpha, 255)
                animator.duration = 200L
                animator.addUpdateListener {
                    val value = it.animatedValue as Int
                    topLayout.alpha = value / 255.0f
                    previewRootLayout.background.mutate().alpha = value
                }
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        // Rotation tracking stops only when the animation ends, not when it is
                        // cancelled.
                        stopRotationTracking()
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                })
                animator.start()
            }
            180 -> {
                val mediaViewPager = mediaViewPager
                // If the pager view is missing, nothing happens and the activity stays open.
                if (mediaViewPager != null) {
                    mediaViewPager.animateHide(duration = 300L) {
                        // The result is set only after the pager has faded out over 300 ms.
                        setResult(Activity.RESULT_OK, buildResultIntent())
                        finish()
                    }
                }
            }
        }
    }

    override fun setupViews() {
        if (wasRotationLocked) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.statusBarColor = getColor(R.color.transparent)
        } else {
            topLayout.animate().translationY(0F)
                    .setDuration(150L)
                    .withStartAction { topLayout.fadeIn() }
                    .withEndAction(MediaPreviewRunnable(this, 0))
                    .start()
        }

        // Safe calls are used, so a missing navigation bar or info view is skipped.
        navigationBarView?.setGone()
        hideMediaInfoView?.animateHide(duration = 150L) {
            // Swiping between pages is turned back on only after the info view has finished
            // hiding, so a page change cannot happen during the animation.
            mediaViewPager.isUserInputEnabled = true
        }
    }

    override fun bindData() {
        // Images are shared as the whole image set from the pager with the current one selected.
        // For example, with the list [video, A, B] and B current, the images are [A, B] and the
        // index is 1. A video is shared alone at index 0.
        if (currentMedia.mediaType == MediaType.IMAGE) {
            val images = (mediaViewPager.adapter as ChildMediaPagerAdapter).getMediaList()
                    .filter {
                        it.mediaType == MediaType.IMAGE
                    }
            val index = images.indexOfFirst {
                it.id == currentMedia.id
            }
            // If the current item is not among the images, nothing is launched.
            if (index < 0) return
            // The share screen reads its media from this static field, so the field must be set
            // before the activity starts.
            MultiMediaShareActivity.selectedMedia = images
            val intent = Intent(context, MultiMediaShareActivity::class.java)
            intent.putExtra("arg_media_index", index)
            intent.putExtra("arg_media_type", "Image")
            intent.putExtra("arg_from_page", fromPage?.value)
            launchActivity(intent, null)
        } else {
            MultiMediaShareActivity.selectedMedia = listOf(currentMedia)
            val intent = Intent(context, MultiMediaShareActivity::class.java)
            intent.putExtra("arg_media_index", 0)
            intent.putExtra("arg_media_type", "Video")
            intent.putExtra("arg_from_page", fromPage?.value)
            launchActivity(intent, null)
        }
    }

    /**
     * Does the reverse of setupViews: it shows the info view, shows the navigation bar and locks
     * the pager so the user cannot swipe away while the info view is up.
     */
    override fun setupListeners() {
        if (wasRotationLocked) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.statusBarColor = ContextCompat.getColor(this, R.color.media_preview_toolbar_bg)
        } else {
            topLayout.animate().translationY(-topLayout.height.toFloat())
                    .setDuration(150L)
                    .withStartAction { topLayout.fadeIn() }
                    .withEndAction(MediaPreviewRunnable(this, 2))
                    .start()
        }

        hideMediaInfoView.animateShow(150L)
        navigationBarView.fadeIn()
        mediaViewPager.isUserInputEnabled = false
    }

    /**
     * media_time is in microseconds, as localTimeMicros.
     */
    private fun buildResultIntent(): Intent = Intent().apply {
        putExtra("media_time", currentMedia.localTimeMicros)
        putExtra("media_hash", currentMedia.mediaHash)
        putExtra("child_id", currentMedia.childId)
    }

    private fun reportView() {
        // Progress is recorded only when the preview was opened with fromWidget set and the source
        // page is known.
        fromPage?.takeIf { fromWidget }?.let {
            UploadProgressRegistry.updateProgress(currentMedia.localTimeMicros, currentMedia.mediaHash, it)
        }
    }

    /**
     * Shows the age and date, then finds the run of neighbouring items that share the item's
     * yyyy/M/d date and shows the position within that run.
     */
    fun bindMediaInfo(media: Media, child: Child) {
        val localMillis = media.localTimeMillis
        val spannable = DateFormatter.formatAge(localMillis, child.birthMills, true, true, child.albumType)
        val date = DateFormatter.format(localMillis, "yyyy/M/d")
        childAgeTextView.text = spannable
        mediaDateTextView.text = date

        val localMicros = media.localTimeMicros
        val mediaList = (mediaViewPager.adapter as ChildMediaPagerAdapter).getMediaList()
        // If no differing date is found in a direction, the run reaches the end of the list on
        // that side.
        groupStart = 0
        groupEnd = mediaList.size - 1
        // The group is the run of neighbouring media taken on the same day
        for (i2 in mediaIndex downTo 0) {
            if (DateFormatter.format(localMicros / 1000, "yyyy/M/d") !=
                    DateFormatter.format(mediaList[i2].localTimeMicros / 1000, "yyyy/M/d")) {
                groupStart = i2 + 1
                break
            }
        }
        for (i2 in mediaIndex until mediaList.size) {
            if (DateFormatter.format(localMicros / 1000, "yyyy/M/d") !=
                    DateFormatter.format(mediaList[i2].localTimeMicros / 1000, "yyyy/M/d")) {
                groupEnd = i2 - 1
                break
            }
        }
        // The position is 1-based within the group, and the second value is the group's size.
        mediaIndexTextView.text = String.format(getString(R.string.media_preview_group_index), mediaIndex - groupStart + 1, groupEnd - groupStart + 1)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While the info view is visible, back only tells the listeners to dismiss it; a second
        // back then closes the preview.
        if (hideMediaInfoView.visibility == View.VISIBLE) {
            for (sensorListener in sensorListeners)
                (sensorListener as ControlledView).onDismissPreview()
        } else {
            reportView()
            setResult(Activity.RESULT_OK, buildResultIntent())
            finish()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The margin params are changed in place and assigned back so the new margin is applied.
        val layoutParams = backImageView.layoutParams as ViewGroup.MarginLayoutParams
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                // In landscape the back button moves 90 dp in, gets only 5 dp vertical padding,
                // and the index label is removed.
                val padding = AppUtils.dpToPxInt(resources, 5)
                mediaIndexTextView.setGone()
                layoutParams.marginStart = AppUtils.dpToPxInt(resources, 90)
                backImageView.layoutParams = layoutParams
                backImageView.setPadding(0, padding, 0, padding)

                childAgeTextView.textSize = 14F
                mediaDateTextView.textSize = 10F
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                // In portrait, full screen is cleared only when the preview is not already in
                // full-screen mode.
                if (!wasRotationLocked) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
                val padding = AppUtils.dpToPxInt(resources, 16)
                mediaIndexTextView.fadeIn()
                layoutParams.marginStart = 0
                backImageView.layoutParams = layoutParams
                backImageView.setPadding(padding, padding, padding, padding)

                childAgeTextView.textSize = 16F
                mediaDateTextView.textSize = 12F
            }
        }
    }

    companion object {
        @JvmStatic
        fun launch(launchable: Launchable, requestCode: Int?, mediaIndex: Int, mediaList: List<Media>?, child: Child, fromPage: PageSource) {
            // The list is stored statically before the intent is sent, and onCreate finishes
            // straight away if it is still null.
            this.mediaList = mediaList
            val intent = Intent(launchable.context, MediaPreviewActivity::class.java).apply {
                putExtra("arg_media_index", mediaIndex)
                val buffer = Buffer()
                // The child is serialised to JSON through an okio Buffer and passed as a string
                // extra, which onCreate parses back.
                MoshiJson.INSTANCE.toJson(child, Child::class.java, buffer, null)
                putExtra("arg_child", buffer.readUtf8())
                putExtra("from", fromPage.value)
                // fromWidget is set only for request code 3, and reportView depends on it.
                if (requestCode == 3) {
                    putExtra("fromWidget", true)
                }
            }
            launchable.launchActivity(intent, requestCode)

            if (fromPage == PageSource.HOMEPAGE) {
                MsgBoxPuller.firstPull = false
            }
        }

        /** The timeline's spelling of launch. */
        @JvmStatic
        fun start(launchable: Launchable, requestCode: Int?, mediaIndex: Int, mediaList: List<Media>?, child: Child, fromPage: PageSource) =
            launch(launchable, requestCode, mediaIndex, mediaList, child, fromPage)

        /**
         * Media shown by the pager; handed over statically instead of through the [Intent].
         */
        @JvmField
        var mediaList: List<Media>? = null
    }

    /**
     * This is the pager position of the current item, used by bindMediaInfo and by the event
     * handlers to replace or remove items.
     */
    var mediaIndex = 0

    var fromPage: PageSource? = null

    private var fromWidget = false

    lateinit var currentChild: Child

    lateinit var currentMedia: Media

    /**
     * Both bounds stay at -1 until bindMediaInfo computes them.
     */
    private var groupStart = -1

    private var groupEnd = -1

    /**
     * The receiver is created on first use in onCreate and unregistered in onDestroy.
     */
    private val downloadReceiver by lazy {
        DownloadCompleteReceiver()
    }

    var dateText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_media_preview)
        // With no list, the activity finishes, but it still subscribes and registers below, so
        // onDestroy's unsubscribe and unregister stay balanced.
        if (mediaList == null) {
            finish()
        } else {
            mediaIndex = intent.getIntExtra("arg_media_index", 0)
            // A missing or unparsable child extra throws here.
            currentChild = MoshiJson.INSTANCE.fromJson<Child>(intent.getStringExtra("arg_child")!!, Child::class.java, false)!!
            // An unknown or absent source string leaves fromPage null, which turns off progress
            // reporting and sends null to the share screen.
            fromPage = intent.getStringExtra("from")?.let { from ->
                PageSource.values().firstOrNull { it.value == from }
            }
            // The pager works on its own mutable copy, so removals do not change the static list;
            // an out-of-range index throws on the next line.
            val media = mediaList?.toMutableList()!!
            currentMedia = media[mediaIndex]

            val localMillis = currentMedia.localTimeMicros / 1000
            val defaultPattern = "yyyy/M/d"
            var pattern = "M\u6708d\u65e5"
            // The year is added only for dates outside the current year
            if ("yyyy/M/d" == "M\u6708d\u65e5") {
                val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = localMillis }
                if (now.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
                    pattern = "yyyy\u5e74M\u6708d\u65e5"
                }
            } else {
                pattern = "yyyy/M/d"
            }
            val format = if (pattern.isNotEmpty()) pattern else defaultPattern
            // The date is formatted in UTC from the microsecond time divided by 1000.
            dateText = SimpleDateFormat(format, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(localMillis)

            mediaViewPager.offscreenPageLimit = 5
            mediaViewPager.adapter = ChildMediaPagerAdapter(this, currentChild, media, PageSource.HOMEPAGE, false)
            // The start page is set without smooth scrolling before the page callback is
            // registered, so the jump does not reach the listener.
            mediaViewPager.setCurrentItem(mediaIndex, false)
            mediaViewPager.registerOnPageChangeCallback(MediaPreviewPageChangeListener(this))

            bindMediaInfo(currentMedia, currentChild)
            // Back leaves the preview as the back key does.
            backImageView.setClickAction { onBackPressed() }
            // The top bar sits below the status bar.
            topLayout.setOnApplyWindowInsetsListener { _, insets ->
                topLayout.setPadding(0, insets.systemWindowInsetTop, 0, 0)
                // The insets are returned unconsumed, so other views still receive them.
                insets
            }
            hideMediaInfoView.setClickAction { PreviewTapListener(this).invoke(it) }
            fromWidget = intent.getBooleanExtra("fromWidget", false)
        }
        MediaCacheRepository.subscribe(eventListener, MediaUpdateEvent::class.java, MediaDeleteEvent::class.java)
        registerReceiver(downloadReceiver, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"))
    }

    override fun onDestroy() {
        // Clearing the static list releases it and makes any later recreation without a fresh
        // launch finish at once.
        mediaList = null
        MediaCacheRepository.unsubscribe(eventListener)
        unregisterReceiver(downloadReceiver)
        super.onDestroy()
    }

    private val eventListener = object : MediaEventSubscriber {
        override fun onEvent(event: MediaEvent) {
            when (event) {
                is MediaUpdateEvent -> {
                    // currentMedia is uninitialised when onCreate finished early, and such events
                    // are ignored.
                    if (!this@MediaPreviewActivity::currentMedia.isInitialized) return
                    val media = event.media
                    // Only an update to the item on screen is applied: a copy replaces the adapter
                    // entry at mediaIndex and the info is rebound.
                    if (currentMedia.id == media.id) {
                        this@MediaPreviewActivity.currentMedia = media.copy()
                        val adapter = mediaViewPager.adapter as ChildMediaPagerAdapter
                        adapter.replaceMedia(mediaIndex, this@MediaPreviewActivity.currentMedia)
                        bindMediaInfo(this@MediaPreviewActivity.currentMedia, currentChild)
                    }
                }

                is MediaDeleteEvent -> {
                    if (!this@MediaPreviewActivity::currentMedia.isInitialized) return
                    val adapter = mediaViewPager.adapter as ChildMediaPagerAdapter
                    // A delete for the current child moves to a neighbour: the previous item when
                    // on the last page, otherwise the next. For example, with 4 items at index 3
                    // it picks index 2.
                    if (event.childIds.contains(currentChild.id)) {
                        val currentIndex = mediaIndex
                        val media = adapter.getMedia(if (currentIndex == mediaViewPager.adapter?.itemCount!! - 1) {
                            mediaIndex - 1
                        } else mediaIndex + 1)
                        // If no neighbour exists, as when the list had one item, the preview
                        // closes.
                        if (media != null) {
                            for (sensorListener in sensorListeners)
                                (sensorListener as ControlledView).stop()
                            currentMedia = media
                            adapter.removeMedia(mediaIndex)
                            // After the removal, setupViews hides the info view and re-enables
                            // swiping, and sensor handling is turned back on.
                            setupViews()
                            sensorEnabled = true
                        } else finish()
                    }
                }
            }
        }
    }
}
