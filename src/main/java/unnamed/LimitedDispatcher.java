/*
 * Runs coroutine tasks on an underlying dispatcher while keeping at most parallelism of its own
 * workers active at once. dispatch queues the task and, if a slot is free, claims it under the
 * lock and submits this object as a Runnable to the underlying dispatcher. run then drains the
 * shared queue. runningWorkers counts the claimed slots: it goes up in dispatch and in run's
 * re-check, and down when a worker finds the queue empty. Delay and timeout calls go to the
 * underlying dispatcher when it supports delays, and otherwise to a default.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class LimitedDispatcher extends CoroutineDispatcher3 implements Runnable, DelaySupport {

    /**
     * Volatile so that the unlocked fast-path read in dispatch sees updates made by other threads.
     */
    private volatile int runningWorkers;

    public final LockFreeQueue<Runnable> queue;

    public final Object lock;
    public final CoroutineDispatcher3 dispatcher;
    public final int parallelism;
    public final DelaySupport delegate;

    public LimitedDispatcher(CoroutineDispatcher3 dispatcher, int parallelism) {
        int i = parallelism;
        this.dispatcher = dispatcher;
        this.parallelism = i;
        DelaySupport delaySupport = (DelaySupport) (dispatcher instanceof DelaySupport ? dispatcher : null);
        // Chosen once in the constructor; every delay and timeout call below goes to this object.
        this.delegate = (delaySupport != null) ? delaySupport : DefaultDelayHolder.defaultDelay;
        this.queue = new LockFreeQueue<Runnable>(false);
        this.lock = new Object();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        this.queue.addLast(block);
        // This unlocked read can be stale, so the locked check below decides. If all slots are
        // busy, the task is already queued and a running worker will take it.
        if (this.runningWorkers >= this.parallelism) { // check for fast path
            return;
        }
        boolean start = false;
        synchronized (this.lock) {
            if (this.runningWorkers >= this.parallelism) {
                start = false;
            } else {
                // The slot is claimed before submitting, so concurrent dispatch calls cannot start
                // more than parallelism workers.
                ++this.runningWorkers;
                start = true;
            }
        }
        if (!start) return;
        dispatcher.dispatch(this, this);
    }

    @Override
    public void run() {
        Runnable it = null;
        do {
            int fairnessCnt = 0;
            while ((it = this.queue.removeFirst()) != null) {
                try {
                    it.run();
                } catch (Throwable exception) {
                    // A failing task is reported through the coroutine exception handler and does
                    // not stop the worker loop.
                    MiscUtilsKtLibraryMembers.handleCoroutineException(EmptyCoroutineContext.INSTANCE, exception);
                }
                // after 16 tasks, hand the worker back to the dispatcher if it wants to run other work
                if (++fairnessCnt >= 16 && dispatcher.isDispatchNeeded(this)) {
                    // The worker keeps its slot, so runningWorkers is not decremented; the
                    // resubmitted run continues draining with the same slot.
                    dispatcher.dispatch(this, this);
                    return;
                }
            }
            // Releasing the slot and re-checking the queue under the same lock catches a task
            // added after the drain loop whose dispatch saw every slot taken. Such a task would
            // otherwise wait with no worker, so this worker reclaims the slot and loops.
            synchronized (this.lock) {
                this.runningWorkers--;
                if (this.queue.getSize() == 0) {
                    return;
                }
                this.runningWorkers++;
            }
        } while (true);
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, Continuation<? super Unit> continuation) {
        delegate.scheduleResumeAfterDelay(timeMillis, continuation);
    }

    @Override
    public TimeoutHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
        return delegate.invokeOnTimeout(timeMillis, block, context);
    }
}
