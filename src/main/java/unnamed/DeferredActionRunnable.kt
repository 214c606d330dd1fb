/*
 * Runs one of several unrelated deferred actions, chosen by the constructor that built the
 * instance. Each secondary constructor fixes a mode number and stores its two arguments as the
 * untyped target and payload. run() switches on that number, casts both back to the types that
 * constructor took, and does the work. The primary constructor is private, so the mode and the
 * stored types always match; otherwise the casts in run() would throw ClassCastException. No state
 * is shared between modes; each reads and writes only the objects it was given.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.boo.ui.LocalAlbumActivity
import com.netease.qin.R

/**
 * Runnable that performs one of several deferred actions, selected by the constructor used.
 */
class DeferredActionRunnable private constructor(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : Runnable {

    // Mode 0: player message dispatch
    constructor(player: AudioPlayer, update: PlayerMessageHandler.PendingUpdate) : this(0, player, update)
    // Mode 1: audio renderer error
    constructor(renderer: AudioRenderer.AudioEventDispatcher, error: Exception) : this(1, renderer, error)
    // Mode 2: DRM session event
    constructor(eventDispatcher: com.google.android.exoplayer2.drm.e.a, drmHandler: com.google.android.exoplayer2.drm.e) : this(2, eventDispatcher, drmHandler)
    // Mode 4: session tracker count callback
    constructor(tracker: SessionTracker, listener: SessionTracker.Listener) : this(4, tracker, listener)
    // Mode 5: video renderer error
    constructor(renderer: com.google.android.exoplayer2.video.e.a, error: Exception) : this(5, renderer, error)
    // Mode 6: bubble text show
    constructor(activity: LocalAlbumActivity, rv: RecyclerView) : this(6, activity, rv)
    // Mode 7: tag list boundary fade
    constructor(itemView: View, item: UploadTagListItem) : this(7, itemView, item)
    // Mode 8: smooth scroll
    constructor(fragment: AlbumFragment2, layoutManager: LinearLayoutManager) : this(8, fragment, layoutManager)
    // Mode 9: sentry hub flush
    constructor(transport: SentryHub, eventLoggerHolder: EventLoggerHolder) : this(9, transport, eventLoggerHolder)
    // Mode 10: pass the hub on
    constructor(envelopeSender: io.sentry.android.core.f, hub: SentryHub) : this(10, envelopeSender, hub)

    /**
     * Called once per posting. The when has no branch for numbers that no constructor produces,
     * and mode 10 is the else branch.
     */
    override fun run() {
        when (kind) {
        0 -> {
            val me = target as AudioPlayer
            val d = payload as PlayerMessageHandler.PendingUpdate
            // Pending updates are counted down, and the timeline and position work below runs only
            // when the count reaches zero. For example, with pendingCount 3 and an update with
            // count 2 the result is 1, so only the position and state are stored, to be applied by
            // a later update.
            me.pendingCount -= d.count
            val countLatch = me.pendingCount
            if (d.hasPosition) {
                me.pendingPosition = d.position
                me.hasPendingPosition = true
            }
            if (d.hasState) {
                me.pendingState = d.state
            }
            if (countLatch == 0) {
                val timeline = d.period.timeline
                // The timeline has gone from non-empty to empty, so the stored window index and
                // position are reset to -1 and 0.
                if (!me.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                    me.currentWindowIndex = -1
                    me.currentPositionMs = 0L
                }
                if (!timeline.isEmpty()) {
                    // The cast requires the incoming timeline to be a CompositeTimeline. Its child
                    // timelines are copied one to one into periods, and checkState fails if the
                    // two counts differ.
                    val windows = (timeline as CompositeTimeline).timelines.asList()
                    Assertions.checkState(windows.size == me.periods.size)
                    for (i in windows.indices) {
                        me.periods[i].timeline = windows[i]
                    }
                }
                // Unset position
                var positionUs = -9223372036854775807L
                val waitingForInitialSeek: Boolean
                if (me.hasPendingPosition) {
                    // A seek is still pending when the update's period id or position differs from
                    // the current playbackInfo.
                    waitingForInitialSeek = !(d.period.periodId == me.playbackInfo.periodId && d.period.positionUs == me.playbackInfo.sequence)
                    if (waitingForInitialSeek) {
                        // For an empty timeline or an ad period the raw position is used;
                        // otherwise it goes through getPeriodPositionUs.
                        positionUs = if (!timeline.isEmpty() && !d.period.periodId.isAd) {
                            me.getPeriodPositionUs(timeline, d.period.periodId, d.period.positionUs)
                        } else {
                            d.period.positionUs
                        }
                    }
                } else {
                    waitingForInitialSeek = false
                }
                // Cleared before updatePlayback, so a stored position is only used once.
                me.hasPendingPosition = false
                me.updatePlayback(
                    d.period,
                    1,
                    me.pendingState,
                    false,
                    waitingForInitialSeek,
                    me.pendingPosition,
                    positionUs,
                    -1
                )
                return
            }
        }
        1 -> {
            val me = target as AudioRenderer.AudioEventDispatcher
            val e = payload as Exception
            val listener = me.listener
            AudioUtil.SDK_INT
            listener.onError(e)
        }
        2 -> {
            val me = target as com.google.android.exoplayer2.drm.e.a
            val listener = payload as com.google.android.exoplayer2.drm.e
            listener.H(me.a, me.b)
        }
        4 -> {
            val me = target as SessionTracker
            val listener = payload as SessionTracker.Listener
            // The count is read under the tracker's lock, and the listener is called after the
            // lock is released.
            val count = synchronized(me.lock) { me.count }
            listener.onCount(count)
        }
        5 -> {
            val me = target as com.google.android.exoplayer2.video.e.a
            val e = payload as Exception
            val videoListener = me.b
            AudioUtil.SDK_INT
            videoListener.p(e)
        }
        6 -> {
            val me = target as LocalAlbumActivity
            val rv = payload as RecyclerView
            // The overview view is placed at the overview text view, shifted left by half that
            // view's width and up by 4dp in pixels. For a view 200px wide the x offset is -100.
            LocalAlbumActivity.Companion.let { _ ->
                me.overviewModeView!!.showAt(
                    me.findViewById<TextView>(R.id.overviewModeTextView),
                    -me.findViewById<TextView>(R.id.overviewModeTextView).width / 2f, -rv.resources.dpToPxRaw(4f).toFloat(),
                    1
                )
            }
        }
        7 -> {
            val me = target as View
            val item = payload as UploadTagListItem
            val tagListViewType = LaunchableViewHolder2.DEFAULT_TYPE
            val lm = (me.findViewById<RecyclerView>(R.id.tagsRecyclerView)?.layoutManager as LinearLayoutManager).Z0()
            // The fade view is hidden when the layout manager reports the last tag index (9 for 10
            // tags) or NO_POSITION; otherwise it fades in.
            if (lm == item.tagList.size - 1 || lm == RecyclerView.NO_POSITION) {
                me.findViewById<View>(R.id.boundaryFadeView)?.setGone()
            } else {
                me.findViewById<View>(R.id.boundaryFadeView)?.fadeIn()
            }
        }
        8 -> {
            val me = target as AlbumFragment2
            val lm = payload as LinearLayoutManager
            // Nothing happens when A is true. Otherwise a TopSmoothScroller is built with its
            // field a set to 0 and passed to the layout manager.
            if (!me.A) {
                lm.let { _ ->
                    run {
                        val smoothScroller = TopSmoothScroller(me.context)
                        smoothScroller.a = 0
                        smoothScroller
                    }
                }.let { smoothScroller -> lm.L0(smoothScroller) }
            }
        }
        9 -> {
            val me = target as SentryHub
            val holder = payload as EventLoggerHolder
            // The flush waits up to the timeout that the holder carries.
            me.flush(holder.flushTimeoutMillis)
        }
        else -> {
            val me = target as io.sentry.android.core.f
            val hub = payload as SentryHub
            me.c(hub)
        }
        }
    }
}
