package unnamed

abstract class EventLoopBase : CoroutineDispatcher3() {
    /** Use count; an unconfined use counts as 1 shl 32, any other as 1. */
    private var taskCount: Long = 0

    /** Queue of tasks that [runNextTask] takes and runs one at a time. */
    private var taskQueue: ArrayQueue? = null

    private var shutdownPending = false

     fun incrementCount(unconfined: Boolean) {
        taskCount += countUnit(unconfined)
        if (!unconfined) shutdownPending = true
    }

    /**
     * True while an unconfined use is counted. For example, one unconfined use alone gives 1 shl
     * 32 = 4294967296.
     */
    val isFull: Boolean get() = taskCount >= countUnit(true)

    /**
     * Runs the next queued task on the current thread, if there is one.
     * Returns 0 when a task ran, or [Long.MAX_VALUE] if there was none.
     */
    open fun nextDelayNanos(): Long = if (runNextTask()) 0L else Long.MAX_VALUE

    /**
     * Called by [release] once the count drops to zero after a use that was not unconfined.
     */
    open fun shutdown() {
        // Does nothing by default
    }

    fun runNextTask(): Boolean {
        val queue = taskQueue ?: return false
        var task: SchedulerTask<*>? = null
        val head = queue.head
        if (head != queue.tail) {
            val elements = queue.elements
            val element = elements[head]
            // Clears the slot so the queue no longer holds the task after it runs.
            elements[head] = null
            // Queue capacity is a power of two, so the mask wraps the index
            queue.head = (head + 1) and (elements.size - 1)
            task = element as SchedulerTask<*>
        }
        if (task == null) return false
        // The task is dequeued before it runs, so tasks it enqueues go after it.
        task.run()
        return true
    }

    fun release(unconfined: Boolean) {
        taskCount -= countUnit(unconfined)
        // Any remaining use, unconfined or not, keeps the loop from shutting down.
        if (taskCount > 0) return
        // shutdownPending is never reset, so after one use that was not unconfined, every drop to
        // zero calls shutdown.
        if (shutdownPending) shutdown()
    }

    fun enqueueTask(task: SchedulerTask<*>) {
        var queue = taskQueue
        if (queue == null) {
            queue = ArrayQueue()
            taskQueue = queue
        }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        queue.tail = (tail + 1) and (elements.size - 1)
        // Tail caught up with head: the queue is full
        if (queue.tail == queue.head) queue.ensureCapacity()
    }

    fun countUnit(unconfined: Boolean): Long = if (unconfined) 1L shl 32 else 1L

    companion object {
        const val ZERO: Int = 0
    }
}
