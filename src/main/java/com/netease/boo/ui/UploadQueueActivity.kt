/*
 * Runs the upload queue screen: a four-column grid of pending uploads, a status line, a done/total
 * count and one switch that acts on the whole queue. Data comes from UploadRepository in three
 * ways. onResume copies activeUploads into the adapter's queue, progressListener patches one
 * item's progress, and eventListener changes item states, removes finished items or rebuilds the
 * whole queue. After most changes refreshUploadCounts recounts the states, sets allStopped and
 * picks a status style, which updateUploadState turns into text, colour and a once-per-second
 * speed loop. Listeners are registered in onCreate and removed in onDestroy.
 */
package com.netease.boo.ui

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.netease.boo.contract.UploadStatusStyle
import com.netease.boo.repository.UploadRepository
import com.netease.qin.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import unnamed.AppPreferences
import unnamed.BatchUpdateUploadStateEvent
import unnamed.EventListener
import unnamed.LockCheckActivity
import unnamed.MediaCacheRepository
import unnamed.MediaUploadSuccessEvent
import unnamed.MessageDialog
import unnamed.NetworkUtils
import unnamed.PermissionRequester
import unnamed.ScrollToTopEvent
import unnamed.SpacingItemDecoration
import unnamed.UploadDoneEvent
import unnamed.UploadEvent
import unnamed.UploadFailedEvent
import unnamed.UploadQueueAction
import unnamed.UploadQueueAdapter
import unnamed.UploadQueueItem
import unnamed.UploadQueuePermissionCallback
import unnamed.UploadRunningEvent
import unnamed.UploadState
import unnamed.ViewUtils
import unnamed.applyTextStroke
import unnamed.fadeIn
import unnamed.launchIo
import unnamed.launchMain
import unnamed.setClickAction
import unnamed.setGone
import unnamed.setInvisible

class UploadQueueActivity : LockCheckActivity() {
    /**
     * Loop started by updateUploadState for RUNNING. It is cancelled before a new one is launched
     * and whenever another style is shown, so this field holds at most one live loop.
     */
    private var changeStateJob: Job? = null
    private var resumeJob: Job? = null
    private var refreshJob: Job? = null
    /**
     * Set only by refreshUploadCounts: true when every item succeeded or nothing is running or
     * waiting, false otherwise. While true, both status loops stop writing the speed and
     * UploadRunningEvent leaves items alone.
     */
    var allStopped = false

    companion object {
        /**
         * Picks the unit by threshold and formats it with a string resource. For example, 1536 B/s
         * is under 1 MiB and gives 1536 / 1024 = 1 (integer division) in the KB string. 5 MiB
         * (5242880) is under 100 MiB and gives 5.0 in the float MB string. 200 MiB gives 200 in
         * the integer MB string. From 1073741824 up the value is shown in GB as a float.
         */
        fun formatSpeed(activity: UploadQueueActivity,bytesPerSecond: Long): String {
            return when {
                bytesPerSecond < 1024 -> activity.getString(R.string.upload_queue_speed_of_B_per_second).format(bytesPerSecond)
                bytesPerSecond < 1024 * 1024 -> activity.getString(R.string.upload_queue_speed_of_KB_per_second).format(bytesPerSecond / 1024)
                bytesPerSecond < 1024 * 1024 * 100 -> activity.getString(R.string.upload_queue_speed_of_MB_per_second_float).format(bytesPerSecond.toFloat() / (1024 * 1024))
                bytesPerSecond < 1024 * 1024 * 1024 -> activity.getString(R.string.upload_queue_speed_of_MB_per_second_int).format(bytesPerSecond / (1024 * 1024))
                else -> activity.getString(R.string.upload_queue_speed_of_GB_per_second).format(bytesPerSecond / (1024f * 1024f * 1024f))
            }
        }
    }

    /**
     * Period of both the refreshJob loop and the changeStateJob loop.
     */
    private val refreshIntervalMs = 1000L


    /**
     * Created in onResume only once the repository has items, so it can stay null. Every handler
     * then does nothing through adapter?., and refreshUploadCounts sees zero items.
     */
    var adapter: UploadQueueAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_queue)
        // eventListener and progressListener are declared lower down, but as property initializers
        // they are built during construction, before onCreate runs.
        UploadRepository.subscribe(eventListener, UploadRunningEvent::class.java, MediaUploadSuccessEvent::class.java, UploadFailedEvent::class.java, UploadDoneEvent::class.java, ScrollToTopEvent::class.java, BatchUpdateUploadStateEvent::class.java)
        UploadRepository.addListener(progressListener)
        findViewById<TextView>(R.id.uploadStatusTextView).applyTextStroke()
        findViewById<TextView>(R.id.uploadProgressTextView).applyTextStroke()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes both registrations made in onCreate.
        UploadRepository.listeners.remove(progressListener)
        UploadRepository.unsubscribe(eventListener)
    }

    override fun onPause() {
        super.onPause()
        // Stops both loops while the screen is not visible. onResume launches fresh ones, so
        // nothing needs restarting here.
        resumeJob?.cancel()
        refreshJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The !! throws if getUser returns null, so this screen requires a stored user.
        AppPreferences.getUser()!!
        val uploads = UploadRepository.activeUploads.map {
            // Only items whose state equals 2 take their stored progress. An id missing from
            // progressById starts at 0f.
            UploadQueueItem(media = it, progress = if (it.state == 2) UploadRepository.progressById[it.mediaId] ?: 0f else 0f)
        }
        val queue = uploads.toMutableList()

        // When the repository has nothing to upload, the grid is left as it was.
        if (queue.isNotEmpty()) {
            val recyclerView = findViewById<RecyclerView>(R.id.uploadQueueRecyclerView)
            // One-time setup on the first resume with items. Turning off change animations keeps
            // the frequent per-item progress updates from cross-fading.
            if (recyclerView.adapter==null) {
                recyclerView.layoutManager = GridLayoutManager(this, 4)
                val adapter = UploadQueueAdapter(this)
                this.adapter = adapter
                recyclerView.adapter = adapter
                val dimensionPixelOffset = recyclerView.resources.getDimensionPixelOffset(R.dimen.grid_spacing_upload_queue)
                val decoration = SpacingItemDecoration(left = dimensionPixelOffset, right = dimensionPixelOffset)
                recyclerView.addItemDecoration(decoration)
                (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
            // The queue list is replaced in place because the adapter owns it and the listeners
            // index into it.
            adapter?.apply {
                this.queue.clear()
                this.queue.addAll(queue)
                notifyDataSetChanged()
            }
        }


        findViewById<TextView>(R.id.uploadSwitchTextView).apply {
            setClickAction(false, UploadQueueAction(this@UploadQueueActivity))
        }

        findViewById<TextView>(R.id.uploadNoticeTextView).apply {
            // the notice of a failed upload goes when tapped
            setClickAction { it.setGone() }
        }

        // Runs before refreshJob is launched, so allStopped is set before the loop first reads it.
        // If everything already succeeded, the cancel inside hits only the old job; the new loop
        // still runs but skips writing because allStopped is true.
        refreshUploadCounts()

        resumeJob = launchIo {
            UploadRepository.refreshUploadStatus()
        }
        // Every second, while not stopped and online, shows UploadRepository.pendingBytes as a
        // speed in the running colour.
        refreshJob = launchMain {
            while (true) {
                if (!allStopped) {
                    if (NetworkUtils.isAvailable()) {
                        findViewById<TextView>(R.id.uploadStatusTextView).apply {
                            this.setTextColor(UploadStatusStyle.RUNNING.color)
                            this.text = formatSpeed(this@UploadQueueActivity,UploadRepository.pendingBytes)
                        }
                    }
                }
                delay(refreshIntervalMs)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // When any storage permission is missing, the request goes through
        // UploadQueuePermissionCallback. If a rationale text exists and PermissionRequester
        // reports a permission as not granted, a non-cancelable dialog comes first: confirm
        // requests the permissions and cancel goes to the callback. Otherwise the request is made
        // directly.
        if (!UploadRepository.storagePermissions.all { hasPermission(it) }) {
            val rationale = getString(R.string.permission_upload_desc)
            val confirm = getString(R.string.confirm)
            val cancel = getString(R.string.cancel)
            UploadQueuePermissionCallback(this).apply callback@{
                if (rationale.isNotEmpty() && UploadRepository.storagePermissions.any {
                        PermissionRequester.checkPermission(this@UploadQueueActivity, it) != PackageManager.PERMISSION_GRANTED
                    }) {
                    MessageDialog(this@UploadQueueActivity, rationale).apply {
                        this.negativeText = cancel
                        this.negativeCallback = PermissionRequester.RationaleCancelListener(this@callback)
                        this.positiveText = confirm
                        this.positiveCallback = PermissionRequester.RationaleConfirmListener(this@UploadQueueActivity, UploadRepository.storagePermissions, this@callback)
                        this.cancelable = false
                    }.show()
                } else {
                    PermissionRequester.requestPermissions(this@UploadQueueActivity, UploadRepository.storagePermissions, this@callback)
                }
            }
            return
        }
    }

    /**
     * RUNNING sets the colour for the current network state, then restarts a loop that each second
     * shows the offline text, the speed, or RUNNING's own text once allStopped is true while
     * online. Any other style sets a fixed text and colour and stops that loop.
     */
    private fun updateUploadState(state: UploadStatusStyle) {
        when (state) {
            UploadStatusStyle.RUNNING -> {
                if (NetworkUtils.isAvailable()) {
                    findViewById<TextView>(R.id.uploadStatusTextView).setTextColor(UploadStatusStyle.RUNNING.color)
                }else {
                    findViewById<TextView>(R.id.uploadStatusTextView).setTextColor(UploadStatusStyle.NETWORK_UNAVAILABLE.color)
                }
                // Cancelling first keeps two loops from writing to the same TextView.
                changeStateJob?.cancel()
                changeStateJob = launchMain {
                    while (true) {
                        if (NetworkUtils.isAvailable().not()){
                            findViewById<TextView>(R.id.uploadStatusTextView).setText(UploadStatusStyle.NETWORK_UNAVAILABLE.text)
                            findViewById<TextView>(R.id.uploadStatusTextView).setTextColor(UploadStatusStyle.NETWORK_UNAVAILABLE.color)
                        }else if (allStopped.not() && NetworkUtils.isAvailable()) {
                            findViewById<TextView>(R.id.uploadStatusTextView).apply {
                                this.setTextColor(UploadStatusStyle.RUNNING.color)
                                this.text = formatSpeed(this@UploadQueueActivity,UploadRepository.pendingBytes)
                            }
                        }else {
                            findViewById<TextView>(R.id.uploadStatusTextView).setText(state.text)
                        }
                        delay(refreshIntervalMs)
                    }
                }
            }
            else -> {
                findViewById<TextView>(R.id.uploadStatusTextView).setText(state.text)
                findViewById<TextView>(R.id.uploadStatusTextView).setTextColor(state.color)
                changeStateJob?.cancel()
            }
        }

    }

    // Update overall upload status and the global switch button text based on queue and network.
    private fun refreshUploadCounts() {
        // With no adapter every count is 0, which falls into the all-done branch below.
        val uploads = adapter?.queue
        val successCount = uploads?.count { it.state == UploadState.SUCCESS } ?: 0
        val runningCount = uploads?.count { it.state == UploadState.RUNNING } ?: 0
        val waitingCount = uploads?.count { it.state == UploadState.WAITING } ?: 0
        val pausedCount = uploads?.count { it.state == UploadState.PAUSED } ?: 0
        val failedCount = uploads?.count { it.state == UploadState.FAILED } ?: 0
        val totalCount = uploads?.size ?: 0

        // Checked first, so an empty queue (0 == 0) counts as all done. The switch hidden then (as
        // when the bus replays an event before the queue is built) shows again in the other branches.
        if (successCount == totalCount) {
            // All items finished successfully.
            allStopped = true
            // For example, 3 of 3 items succeeded. The speed loop is stopped here, and
            // updateUploadState(SUCCESS) also stops changeStateJob.
            refreshJob?.cancel()
            findViewById<TextView>(R.id.uploadSwitchTextView).setInvisible()
            updateUploadState(UploadStatusStyle.SUCCESS)
        } else if (runningCount == 0 && waitingCount == 0) {
            // No active uploads and no waiting items.
            allStopped = true

            // Paused takes precedence over failed: 1 paused and 2 failed shows PAUSED with "start
            // all". If neither count is non-zero, neither branch runs and the status and switch
            // keep what they showed.
            when {
                pausedCount != 0 -> {
                    // At least one item is paused – show a "start all" button.
                    updateUploadState(UploadStatusStyle.PAUSED)

                    findViewById<TextView>(R.id.uploadSwitchTextView).apply {
                        this.text = getString(R.string.upload_queue_start_all)
                        fadeIn()
                    }

                }

                failedCount != 0 -> {
                    // No paused items but failures present – show "retry all".
                    updateUploadState(UploadStatusStyle.FAILED)

                    findViewById<TextView>(R.id.uploadSwitchTextView).apply {
                        this.text = getString(R.string.upload_queue_retry_all)
                        fadeIn()
                    }

                }
            }
        } else {
            // Still have active or waiting items – show a "pause all" button.
            allStopped = false
            // For example, 2 running and 5 succeeded of 8 reaches this branch, which restarts the
            // running loop and offers "pause all".
            updateUploadState(UploadStatusStyle.RUNNING)
            findViewById<TextView>(R.id.uploadSwitchTextView).apply {
                this.text = getString(R.string.upload_queue_pause_all)
                fadeIn()
            }
        }

        findViewById<TextView>(R.id.uploadProgressTextView).apply {
            // The success count and the total count are filled into the progress string in that
            // order.
            this.text = getString(R.string.upload_queue_progress).format(successCount, totalCount)
        }
    }

    private val progressListener = object : UploadRepository.ProgressListener {
        // Looks up the item by mediaId and ignores ids that are not in the queue. Only
        // currentProgress is stored, and only that position is redrawn, so the rest of the grid is
        // untouched.
        override fun onProgress(mediaId: Int, currentProgress: Float, totalProgress: Float) {
            val adapter = adapter ?: return
            val index = adapter.queue.indexOfFirst { it.media.mediaId == mediaId }
            if (index < 0) return
            adapter.queue[index].progress = currentProgress
            adapter.updateProgressAt(index)
        }
    }
    private val eventListener = EventListener<UploadEvent> { event ->
        when (event) {
            is UploadRunningEvent -> {
                // No recount follows this event, so the status line is left unchanged.
                if (allStopped) return@EventListener
                adapter?.updateItemState(event.uploadMedia.mediaId, UploadState.RUNNING)
            }

            is MediaUploadSuccessEvent -> {
                adapter?.updateItemState(event.uploadMedia.mediaId, UploadState.SUCCESS)
                // Each child id gets the uploaded media in the cache.
                for (id in event.childIds) {
                    MediaCacheRepository.updateMedia(id, event.media)
                }

                refreshUploadCounts()
            }

            is UploadFailedEvent -> {
                adapter?.updateItemState(event.uploadMedia.mediaId, UploadState.FAILED)
                // Shows the failure notice. The tap action set in onResume hides it again.
                findViewById<TextView>(R.id.uploadNoticeTextView).fadeIn()
                refreshUploadCounts()
            }

            is UploadDoneEvent -> {
                adapter?.apply {
                    val index = queue.indexOfFirst { it.media.mediaId == event.uploadMedia.mediaId }
                    if (index >= 0) {
                        // Removes the item with the first matching mediaId, then redraws the whole
                        // grid and recounts.
                        queue.remove(queue[index])
                        notifyDataSetChanged()
                    }
                }
                refreshUploadCounts()
            }

            is ScrollToTopEvent -> {
                // This event only triggers a recount.
                refreshUploadCounts()
            }
            is BatchUpdateUploadStateEvent -> {
                // The whole queue is rebuilt from the repository. Seeded values come from
                // progressById, and only when the event's state is RUNNING.
                val uploads = UploadRepository.activeUploads.map { media ->
                    UploadQueueItem(media, progress = if (event.uploadState == UploadState.RUNNING) UploadRepository.progressById[media.mediaId] ?: 0f else 0f)
                }
                val queue = uploads.toMutableList()
                // With no adapter nothing is rebuilt, and the recount sees 0 items.
                adapter?.apply {
                    this.queue.clear()
                    this.queue.addAll(queue)
                    notifyDataSetChanged()
                }
                refreshUploadCounts()

                // Warns about the network only when offline, when the activity is resumed, and
                // when the repository is not cancelled.
                if (!NetworkUtils.isAvailable() && this@UploadQueueActivity.resumed && !UploadRepository.cancelled) {
                    ViewUtils.showToast(this@UploadQueueActivity, getString(R.string.upload_networkUnstable))
                }

            }

        }
    }

}
