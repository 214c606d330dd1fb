/*
 * Shows upload media in a swipeable full-screen pager, fed by companion statics that launch fills
 * before the activity starts: the whole upload list, the media shown and a delete callback.
 * onCreate builds the pager over mediaList. Each page change updates currentIndex and an "n of m"
 * label for the run of media taken on the same day. Delete reports the media's list position
 * through the callback, then shrinks the pager or finishes. Sensor gestures fade the chrome or
 * slide the pager out, and leaving returns the current media's list position, while onDestroy
 * clears the statics, so each start needs a fresh launch.
 */
package com.netease.boo.ui.upload

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.netease.qin.R
import unnamed.AppUtils
import unnamed.DateFormatter
import unnamed.ItemType
import unnamed.Launchable
import unnamed.ListItem
import unnamed.LocalMoreMediaItem
import unnamed.OrientationSensorActivity
import unnamed.UploadMediaItem
import unnamed.UploadPreviewAdapter
import unnamed.animateHide
import unnamed.animateShow
import unnamed.fadeIn
import unnamed.setClickAction
import unnamed.setGone

class UploadPreviewActivity : OrientationSensorActivity() {

    /**
     * Inclusive bounds in mediaList of the same-day run holding currentIndex; -1 means not yet
     * computed, which forces updateGroupIndex to rebuild them.
     */
    var groupStart = -1
    var groupEnd = -1
    var currentIndex = 0

    companion object {
        @JvmField
        var itemList: List<ListItem> = ArrayList()
        @JvmField
        val mediaList: ArrayList<UploadMediaItem> = ArrayList()
        @JvmField
        var onMediaChanged: ((Int, Boolean, Int) -> Unit)? = null

        // Removes the item at the given index, or finishes when no neighbouring item would remain
        @JvmStatic
        fun removeItemAt(activity : UploadPreviewActivity, index: Int) {
            val pager = activity.findViewById<ViewPager>(R.id.uploadMediaViewPager)
            // The !! throws without an adapter, so this relies on onCreate having set one.
            val itemCount = pager.adapter?.count!!
            // With 5 items, index 4 picks 3 and index 2 picks 3; with 1 item, index 0 picks -1,
            // getOrNull gives null and the activity finishes.
            val neighbourIndex = if (index == itemCount - 1) index - 1 else index + 1
            (pager.adapter as UploadPreviewAdapter).items.getOrNull(neighbourIndex)?.let {
                // The pager is moved onto the page being removed, so after the removal it lands on
                // a neighbour.
                activity.currentIndex = index
                pager.currentItem = index
                (pager.adapter as UploadPreviewAdapter).run {
                    items.removeAt(index)
                    // items is mediaList itself (onCreate hands it to the adapter), so this one
                    // removal shrinks both, before the pager is told of the reduced count.
                    notifyDataSetChanged()
                }
                // The pager settles on a page that still exists (the one before, when the last went).
                activity.currentIndex = pager.currentItem
                // Forced, because removal shifts the run bounds even when currentIndex still falls
                // inside the old range.
                activity.updateGroupIndex(mediaList[activity.currentIndex].media.timeTakenMicros, true)
 
            } ?: activity.finish()
        }

        /**
         * Opens [media] at [index]; [itemList] is the upload list they come from (groups, tags,
         * "more" cells), [onChanged] removes one from it as the grid's delete does.
         */
        @JvmStatic
        fun launch(launchable: Launchable, itemList: List<ListItem>, media: List<UploadMediaItem>, index: Int, requestCode: Int, onChanged: (Int, Boolean, Int) -> Unit) {
            this.itemList = itemList
            mediaList.clear()
            mediaList.addAll(media)
            onMediaChanged = onChanged
            val intent = Intent(launchable.context, UploadPreviewActivity::class.java)
            intent.putExtra("arg_media_index", index)
            launchable.launchActivity(intent, requestCode)
        }

        /**
         * The delete menu: the shown media leaves the upload list (through [onMediaChanged], as
         * the grid's delete: its list position, whether it sits in a "more" cell, and its index
         * there) and the pager.
         */
        @JvmStatic
        fun deleteCurrent(activity: UploadPreviewActivity) {
            // An index outside mediaList deletes nothing.
            val current = mediaList.getOrNull(activity.currentIndex) ?: return
            var position = 0
            var inMore = false
            var indexInMore = 0
            // Items are matched with ==. For itemList [header, A, more{B, C}] and current C,
            // position ends at 2, inMore is true and indexInMore is 1.
            for (item in itemList) {
                if (item == current) break
                if (item is LocalMoreMediaItem && item.mediaItems.contains(current)) {
                    inMore = true
                    indexInMore = item.mediaItems.indexOf(current)
                    break
                }
                position++
            }
            // The callback runs before removeItemAt, while currentIndex still names the deleted
            // media.
            onMediaChanged?.invoke(position, inMore, indexInMore)
            removeItemAt(activity, activity.currentIndex)
        }

    }

    override fun initContent() {
        // The branch reads the old flag value. When it is true, the top bar slides back and, in
        // portrait, fullscreen is cleared and delete shown; otherwise fullscreen is set, the bar
        // slides up by its height and is hidden.
        if (wasRotationLocked) {
            findViewById<FrameLayout>(R.id.topLayout).animate().translationY(0.0f).setDuration(150L)
                    .withStartAction { findViewById<FrameLayout>(R.id.topLayout).fadeIn() }.start()
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                findViewById<ImageView>(R.id.deleteMenuImageView).animateShow()
            }
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val topLayout = findViewById<FrameLayout>(R.id.topLayout)
            topLayout.animate().translationY(-topLayout.height.toFloat())
                    .setDuration(150L).withEndAction { findViewById<FrameLayout>(R.id.topLayout).visibility = android.view.View.INVISIBLE }.start()
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                findViewById<ImageView>(R.id.deleteMenuImageView).animateHide()
            }
        }
        // Flipped only after both branches have read it, and listeners then get the new value.
        wasRotationLocked = !wasRotationLocked
        for (listener in sensorListeners) {
            listener.onImmersiveModeChanged(wasRotationLocked)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // These params are edited in place and assigned back, so the view takes the new margin.
        val imageParams = findViewById<ImageView>(R.id.uploadBackImageView).layoutParams
                as ViewGroup.MarginLayoutParams
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                // Landscape uses a 5dp vertical padding and a 90dp start margin for the back
                // button, and hides delete and the index label.
                val scaledInt = AppUtils.dpToPxInt(resources, 5)
                findViewById<ImageView>(R.id.deleteMenuImageView).setGone()
                findViewById<TextView>(R.id.mediaIndexTextView).setGone()
                imageParams.apply {
                    marginStart = AppUtils.dpToPxInt(resources, 90)
                }
                findViewById<ImageView>(R.id.uploadBackImageView).apply {
                    layoutParams = imageParams
                    setPadding(0, scaledInt, 0, scaledInt)
                }
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                // Delete comes back in portrait only when the flag is false, matching the state
                // initContent left.
                if (!wasRotationLocked) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    findViewById<ImageView>(R.id.deleteMenuImageView).apply {
                        fadeIn()
                    }
                }
                findViewById<TextView>(R.id.mediaIndexTextView).apply {
                    fadeIn()
                }
                val scaledInt = AppUtils.dpToPxInt(resources, 16)
                imageParams.apply {
                    marginStart = 0
                }
                findViewById<ImageView>(R.id.uploadBackImageView).apply {
                    layoutParams = imageParams
                    setPadding(scaledInt, scaledInt, scaledInt, scaledInt)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_preview)
        currentIndex = intent.getIntExtra("arg_media_index", 0)
        findViewById<ViewPager>(R.id.uploadMediaViewPager).apply {
            // Keeps one page alive on each side of the current one.
            offscreenPageLimit = 1
            adapter = UploadPreviewAdapter(supportFragmentManager, mediaList)
            // Set before the listener is added, so no onPageSelected fires for the first page; the
            // label is filled directly at the end of onCreate.
            currentItem = currentIndex
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                // The group's "n of m" follows the page.
                override fun onPageSelected(position: Int) {
                    currentIndex = position
                    // Not forced, so the run is rebuilt only when the new page leaves the cached
                    // bounds.
                    updateGroupIndex(mediaList[position].media.timeTakenMicros, false)
                }
            })
        }
        findViewById<ImageView>(R.id.uploadBackImageView).setClickAction {
            // From landscape back to portrait; otherwise leave the screen.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                onBackPressed()
            }
        }
        // The top bar pads itself by the top system inset and passes the insets on unconsumed.
        findViewById<FrameLayout>(R.id.topLayout).setOnApplyWindowInsetsListener { view, insets ->
            view.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            insets
        }
        findViewById<ImageView>(R.id.deleteMenuImageView).setClickAction { deleteCurrent(this) }
        updateGroupIndex(mediaList[currentIndex].media.timeTakenMicros, false)
    }

    override fun updateGesture(ax: Float, ay: Float, az: Float, counter: Int, rotation: Int) {
        // Each gesture code has its own handling: 177 starts tracking and locks the back button,
        // 178 fades, 179 restores, and 180 exits.
        when (rotation) {
            177 -> {
                startRotationTracking()
                findViewById<ImageView>(R.id.uploadBackImageView).isEnabled = false
                findViewById<ImageView>(R.id.deleteMenuImageView).animateHide()
            }
            178 -> {
                // counter is used directly as a 0–255 background alpha and scaled for the view, so
                // counter 128 gives the bar an alpha of about 0.5.
                findViewById<FrameLayout>(R.id.topLayout).alpha = counter / 255.0f
                // mutate() keeps this alpha change from reaching other users of the same drawable
                // state.
                findViewById<FrameLayout>(R.id.uploadPreviewRootLayout).background.mutate().alpha = counter
            }
            179 -> {
                findViewById<ImageView>(R.id.uploadBackImageView).isEnabled = true
                // Animates from whatever alpha the drag left back to fully opaque over 200ms,
                // moving the bar and background together.
                ValueAnimator.ofInt(findViewById<FrameLayout>(R.id.uploadPreviewRootLayout).background.mutate().getAlpha(), 255).apply {
                    duration = 200L
                    addUpdateListener {
                        val value = it.animatedValue as Int
                        findViewById<FrameLayout>(R.id.topLayout).alpha = value / 255.0f
                        findViewById<FrameLayout>(R.id.uploadPreviewRootLayout).background.mutate().alpha = value
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator) {
                            findViewById<ImageView>(R.id.deleteMenuImageView).run {
                                if (wasRotationLocked) {
                                    setGone()
                                } else {
                                    animateShow()
                                }
                            }
                            // Tracking stops only once the fade has ended.
                            stopRotationTracking()
                        }

                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                    })
                }.start()
            }
            180 -> {
                // The pager fades out over 300ms before the result is set and the activity
                // finishes.
                findViewById<ViewPager>(R.id.uploadMediaViewPager)?.animateHide(duration = 300L, onFinishes = {
                    setResult(Activity.RESULT_OK, buildResultIntent())
                    finish()
                })
            }
        }
    }

    override fun onBackPressed() {
        // Back always reports RESULT_OK together with the current media's list position.
        setResult(Activity.RESULT_OK, buildResultIntent())
        finish()
    }

    fun buildResultIntent(): Intent {
        var index = 0;
        // Counts the rows before the first MEDIA row equal to the current media or "more" cell
        // containing it; for [header, A, more{B, C}] and current B the result is 2, and with no
        // match it is itemList.size.
        for (item in itemList) {
            if (item.type == ItemType.MEDIA) {
                if (item == mediaList[currentIndex]) {
                    break;
                }
            } else if (item.type == ItemType.LOCAL_MORE_MEDIA) {
                item as LocalMoreMediaItem
                if (item.mediaItems.any { it == mediaList[currentIndex] }) {
                    break;
                }
            }
            index++;
        }
        return Intent().apply {
            putExtra("media_position", index)
        }
    }

    // Recomputes the run of items sharing the current item's date unless the current index is still inside it
    fun updateGroupIndex(timestamp: Long, forceUpdate: Boolean) {
        // The cached run is reused unless it is unset, currentIndex has left it, or the caller
        // forces a rebuild.
        if (groupStart < 0 || groupEnd < 0 || currentIndex !in groupStart..groupEnd || forceUpdate) {
            // The whole list is the default, kept on either side where no date change is found.
            groupStart = 0
            groupEnd = mediaList.size - 1
            // Reads the adapter's items, which are mediaList itself, as a copy.
            val itemList = findViewById<ViewPager>(R.id.uploadMediaViewPager)
                    .let { it.adapter as UploadPreviewAdapter }.items.toList()
            // Dates [d1, d2, d2, d2, d3] with currentIndex 2 give groupStart 1 from this walk and
            // groupEnd 3 from the next.
            for (i in currentIndex downTo 0) {
                // Both times are divided by 1000 and formatted to the day, so media from the same
                // calendar day compare equal whatever their time of day.
                if (DateFormatter.format(timestamp / 1000, "yyyy/M/d") != DateFormatter.format(itemList[i].media.timeTakenMicros / 1000, "yyyy/M/d")) {
                    groupStart = i + 1
                    break;
                }
            }
            for (i in currentIndex until itemList.size) {
                if (DateFormatter.format(timestamp / 1000, "yyyy/M/d") != DateFormatter.format(itemList[i].media.timeTakenMicros / 1000, "yyyy/M/d")) {
                    groupEnd = i - 1
                    break;
                }
            }
        }
        // Fills the label with the position inside the run and the run's size, which are 2 and 3
        // in the example above.
        findViewById<TextView>(R.id.mediaIndexTextView).text = String.format(getString(R.string.media_preview_group_index), currentIndex - groupStart + 1, groupEnd - groupStart + 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing mediaList also empties the adapter's list, and dropping the callback keeps it
        // from outliving the screen.
        mediaList.clear()
        onMediaChanged = null
    }
}
