/*
 * Packs four deferred actions into one Runnable. Each constructor stores a kind code and its
 * arguments in shared untyped fields, and run casts them back by kind. The four actions are:
 * notifying a DRM listener that a session was acquired, delivering an event to unreleased listener
 * holders, starting a smooth scroll in an album list, and resetting a date adapter to a range.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import java.util.concurrent.CopyOnWriteArraySet

/** One runnable shared by several posted actions; [kind] selects the action that [run] performs. */
class DeferredActionRunner : Runnable {
    private val kind: Int
    /**
     * Holds the dispatcher, the listener set, the fragment or the recycler view, depending on
     * kind.
     */
    private val first: Any
    private val second: Any
    /**
     * Holds the DRM state, the event flag (-1 for none), the scroll target position or the
     * selected date value.
     */
    private val value: Int

    constructor(dispatcher: DrmSessionEventListener.EventDispatcher, listener: DrmSessionEventListener, state: Int) {
        kind = 0
        first = dispatcher
        second = listener
        value = state
    }

    constructor(listeners: CopyOnWriteArraySet<*>, eventFlag: Int, event: ListenerSet.Event<*>) {
        kind = 1
        first = listeners
        value = eventFlag
        second = event
    }

    constructor(recyclerView: FadingDateRecyclerView, selectedValue: Int, dateRange: IntRange) {
        kind = 3
        first = recyclerView
        value = selectedValue
        second = dateRange
    }

    constructor(fragment: AlbumFragment2, position: Int, layoutManager: LinearLayoutManager) {
        kind = 2
        first = fragment
        value = position
        second = layoutManager
    }

    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = first as DrmSessionEventListener.EventDispatcher
                val listener = second as DrmSessionEventListener
                // Both callback overloads are called, and only the second one receives the state.
                listener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId)
                listener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, value)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val listeners = first as CopyOnWriteArraySet<ListenerSet.ListenerHolder<Any?>>
                @Suppress("UNCHECKED_CAST")
                val event = second as ListenerSet.Event<Any?>
                for (holder in listeners) {
                    if (!holder.released) {
                        // A value of -1 adds no flag. Otherwise the flag goes into the holder's
                        // builder, and checkState throws if that builder was already built.
                        if (value != -1) {
                            val flagsBuilder = holder.flagsBuilder
                            Assertions.checkState(!flagsBuilder.buildCalled)
                            flagsBuilder.flags.append(value, true)
                        }
                        holder.needsIterationFinishedEvent = true
                        event.invoke(holder.listener)
                    }
                }
            }
            2 -> {
                val fragment = first as AlbumFragment2
                val layoutManager = second as RecyclerView.LayoutManager
                // No scroll starts while the fragment's A flag is set.
                if (!fragment.A) {
                    val context = fragment.w()
                    val scroller: RecyclerView.SmoothScroller = AlbumSmoothScroller(fragment, context)
                    scroller.targetPosition = value
                    layoutManager.startSmoothScroll(scroller)
                }
            }
            else -> {
                val recyclerView = first as RecyclerView
                val dateRange = second as IntRange
                val adapter = recyclerView.adapter as DateAdapter
                val start = dateRange.first
                val end = dateRange.last
                adapter.firstValue = start
                // Two padding slots before and after the values of the range.
                adapter.totalCount = end - start + 1 + 4
                // Clamps the selection to the real values. For example, with the range 10..20
                // there are 15 slots, value 15 gives position 7, value 5 gives 2 and value 25
                // gives 12.
                adapter.selectedPosition = (value - start + 2).coerceIn(2, end + 2 - start)
                val layoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
                // Puts the slot two before the selection at the top edge.
                layoutManager.scrollToPositionWithOffset(adapter.selectedPosition - 2, 0)
                // Rebinds all items, because the count and first value have changed.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
