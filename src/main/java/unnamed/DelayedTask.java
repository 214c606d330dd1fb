/*
 * Abstract Runnable base that stores a millisecond delay and a Counter callback for subclasses.
 */
package unnamed;

abstract public class DelayedTask implements Runnable {
    public Counter callback;
    public long delayMillis;

    public DelayedTask(long delayMillis, Counter callback) {
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    public DelayedTask() {
        this(0, Counters.DEFAULT);
    }
}
