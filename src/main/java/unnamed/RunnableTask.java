/*
 * Delayed task that runs a wrapped Runnable and then resets its Counter.
 */
package unnamed;

public final class RunnableTask extends DelayedTask {
    public final Runnable block;

    public RunnableTask(Runnable block, long delayMillis, Counter callback) {
        super(delayMillis, callback);
        this.block = block;
    }

    @Override
    public void run() {
        // The finally block resets the callback even if the block throws; the exception still
        // propagates to the caller.
        try {
            block.run();
        } finally {
            callback.reset();
        }
    }

    @Override
    public String toString() {
        return StringBuilders2.create("Task[")
            .append(Identity.getClassName(block)).append('@').append(Identity.getHashHex(block))
            .append(", ").append(delayMillis).append(", ").append(callback).append(']')
            .toString();
    }
}
