/*
 * Advances a playback clock in steps of about 100 ms on the main thread. Each step reports which
 * segment the elapsed time falls in, and which segment follows it. start resets a finished clock
 * and notifies onStateChanged. It then launches a coroutine, kept in job, that ticks until elapsed
 * reaches duration and then calls onFinish. segments must be non-empty, since last() throws on an
 * empty list.
 */
package unnamed

import android.os.SystemClock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimeMediaAnimator(
        val duration: Long,
        val segments: List<PlayingInfo>
) {
    interface Listener {
        fun onTick(absoluteTimeMs: Long, isFinal: Boolean, segment: PlayingInfo, nextSegment: PlayingInfo?)
        fun onStateChanged(fromStart: Boolean)
        fun onFinish()
        fun onStop()
    }

    val lastSegment: PlayingInfo get() = segments.last()

    var listener: Listener? = null

    var elapsed = 0L
    private val frameInterval = 100L
    var job: Job? = null

    /**
     * Finds the first segment that ends after the given time. Past the last end, it falls back to
     * the last segment, and nextSegment is null there and for the last segment.
     */
    fun updateTime(time: Long, isFinal: Boolean) {
        // Example: with segments at 0 lasting 1000 and at 1000 lasting 500, time 1200 gives index
        // 1 with no next segment, and time 1600 gives index -1.
        val index = segments.indexOfFirst {
            it.beginPositionMs + it.timeMedia.getDurationMillis() > time
        }
        val segment = if (index < 0) {
            segments.last()
        } else {
            segments[index]
        }
        val nextSegment = if (index in 0 until segments.size - 1) {
            segments[index + 1]
        } else {
            null
        }
        listener?.onTick(time, isFinal, segment, nextSegment)
    }

    fun start() {
        // Once the end was reached, playback starts over from the beginning
        val fromStart = elapsed >= duration
        if (fromStart) {
            elapsed = 0
        }
        listener?.onStateChanged(fromStart)
        job = CoroutineScope(Dispatchers.Main).launch {
            // start leaves elapsed below duration unless duration is zero or less, so only that
            // case finishes at once.
            if (elapsed >= duration) {
                listener?.onFinish()
            } else {
                delay(frameInterval)
                // Holds how long the previous updateTime took, added to the next step to follow
                // wall time: a 15 ms tick makes the next step 115 ms.
                var calculateDt = 0L
                do {
                    elapsed += frameInterval + calculateDt
                    val startTime = SystemClock.elapsedRealtime()
                    updateTime(elapsed, false)
                    calculateDt = SystemClock.elapsedRealtime() - startTime
                    // The check comes after the tick, so the last reported time can pass duration:
                    // with duration 250, the ticks report 100, 200 and 300.
                    if (elapsed >= duration) {
                        break
                    }
                    delay(frameInterval)
                } while (true)
                listener?.onFinish()
            }
        }
    }

}
