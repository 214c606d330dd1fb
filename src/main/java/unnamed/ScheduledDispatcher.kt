/*
 * Declares an abstract dispatcher whose delayed scheduling always goes to Delay's default
 * implementation, via super<Delay>.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal abstract class ScheduledDispatcher : CoroutineDispatcher2(), Delay {
    override fun scheduleDelayed(delay: Long, runnable: Runnable, context: CoroutineContext): DisposableHandle {
        return super<Delay>.scheduleDelayed(delay, runnable, context)
    }
}
