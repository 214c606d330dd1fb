/*
 * ThreadScope whose thread is the one fixed at construction, returned unchanged by getThread.
 */
package unnamed;

public final class ThreadHolder extends ThreadScope {

    public final Thread thread;

    @Override
    public Thread getThread() {
        return this.thread;
    }

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }
}
