/*
 * Bundles callbacks for several unrelated listener interfaces into one class. Each constructor
 * stores a pair of values in data and action and sets fid to record which pair it stored.
 * onTaskEvent and invoke branch on fid, while create, onRefresh and consume ignore it and cast
 * data and action directly. Each object therefore works only for the callback that matches its
 * constructor, and a mismatch fails at the cast. The refresh path clears the child caches, reloads
 * the current child, starts a sync and ends with a short vibration.
 */
package unnamed

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.common.collect.ImmutableList
import com.netease.boo.model.Child

/**
 * Shared callback object; [fid] selects what each callback does.
 */
class MultiActionHandler :
    ListenerRegistry.Event,
    DefaultTrackChooser.TrackInfo.Factory,
    SwipeRefreshLayout.OnRefreshListener,
    PlaybackSource.Callback,
    InputConsumer,
    PendingTask.Listener {

    /**
     * Set by the constructors to 0, 1, 2, 3, 4, 7 or 9. Only onTaskEvent (7 versus the rest) and
     * invoke (0, 1, the rest) read it.
     */
    @JvmField
    val fid: Int

    /**
     * First stored value. Its type depends on the constructor, and each callback recovers it with
     * a cast.
     */
    @JvmField
    val data: Any?

    @JvmField
    val action: Any?

    constructor(dispatcher: TaskDispatcher?, token: TaskToken?) {
        fid = 9
        data = dispatcher
        action = token
    }

    constructor(eventTime: PlaybackEventListener.EventTime?, error: Exception?) {
        fid = 0
        data = eventTime
        action = error
    }

    constructor(eventTime: PlaybackEventListener.EventTime?, text: String?) {
        fid = 1
        data = eventTime
        action = text
    }

    constructor(eventTime: PlaybackEventListener.EventTime?, update: PlaybackUpdate?) {
        fid = 2
        data = eventTime
        action = update
    }

    constructor(monitor: io.sentry.android.core.b?, token: TaskToken?) {
        fid = 7
        data = monitor
        action = token
    }

    constructor(parameters: DefaultTrackChooser.Parameters?, language: String?) {
        fid = 3
        data = parameters
        action = language
    }

    constructor(fragment: ChildTimelineFragment?, refreshLayout: SwipeRefreshLayout?) {
        fid = 4
        data = fragment
        action = refreshLayout
    }

    override fun onTaskEvent(task: PendingTask) {
        when (fid) {
            7 -> {
                data as io.sentry.android.core.b?
                val token = action as TaskToken?
                synchronized(task.lock) {
                    // The ownership check and the release both happen under the task's lock, and
                    // the task is released only while this token still owns it.
                    if (task.owner === token) {
                        task.release()
                    }
                }
            }
            else -> {
                // Every fid other than 7 posts a dispatch action built from the dispatcher, the
                // task and the token; in practice this is fid 9 from the dispatcher constructor.
                val dispatcher = data as TaskDispatcher?
                val token = action as TaskToken?
                task.post(TaskDispatchAction(dispatcher, task, token))
            }
        }
    }

    /**
     * Produces one LanguageTrackInfo per track in the group, pairing track i with support[i], so
     * support needs at least group.length entries. An empty group yields an empty list.
     */
    override fun create(rendererIndex: Int, group: MediaTrackGroup, support: IntArray): List<*> {
        val parameters = data as DefaultTrackChooser.Parameters?
        val language = action as String?
        val builder = ImmutableList.builder<DefaultTrackChooser.LanguageTrackInfo>()
        var trackIndex = 0
        while (trackIndex < group.length) {
            builder.add(
                DefaultTrackChooser.LanguageTrackInfo(
                    rendererIndex, group, trackIndex, parameters, support[trackIndex], language
                )
            )
            trackIndex++
        }
        return builder.build()
    }

    override fun onRefresh() {
        val fragment = data as ChildTimelineFragment
        val layout: ViewGroup = action as SwipeRefreshLayout
        // Drops the cached album for the current child before the child caches are cleared and
        // reloaded.
        fragment.albumCache.remove(fragment.currentChild.id)
        val refreshLayout = ViewIds2.refreshLayout
        layout.findViewById<SwipeRefreshLayout>(refreshLayout).isRefreshing = true
        ChildStore.setChildListCache(null)
        ChildStore.setChildCache(null)
        // With both caches cleared, the current child is fetched again. A null result leaves the
        // fragment's child and the stored id unchanged.
        val child: Child? = ChildStore.getCurrentChild()
        if (child != null) {
            fragment.currentChild = child
            UserPreferences.setCurrentChildId(child.id)
        }
        MediaSyncManager.sync(fragment.buildQuery())
        // The indicator is turned off in the same call that turned it on, right after sync
        // returns.
        layout.findViewById<SwipeRefreshLayout>(refreshLayout).isRefreshing = false
        // Short haptic feedback once the refresh has been handled
        val vibrator = layout.context.getSystemService("vibrator") as Vibrator
        // API 26 and above use a 30 ms one-shot at amplitude 1, the lowest nonzero level; older
        // versions fall back to the plain 30 ms vibrate.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(30L, 1))
        } else {
            vibrator.vibrate(30L)
        }
    }

    override fun invoke(listener: Any?) {
        when (fid) {
            // fid 0 goes to the error event and fid 1 to the text event; fid 2 and any other value
            // go to the update event.
            0 -> {
                data as PlaybackEventListener.EventTime?
                action as Exception?
                (listener as PlaybackEventListener).onErrorEvent()
            }
            1 -> {
                data as PlaybackEventListener.EventTime?
                action as String?
                (listener as PlaybackEventListener).onTextEvent()
            }
            else -> {
                data as PlaybackEventListener.EventTime?
                action as PlaybackUpdate?
                (listener as PlaybackEventListener).onUpdateEvent()
            }
        }
    }

    override fun consume(value: Any?) {
        // Passes the stored step, the stored context and the incoming value to the static advance
        // call, whatever fid is.
        val step = data as StateMachine.Step?
        val context = action as StepContext?
        val input = value as StepInput?
        StateMachine.Step.advance(step, context, input)
    }
}
