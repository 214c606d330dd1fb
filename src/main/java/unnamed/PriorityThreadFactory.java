/*
 * Makes threads that all carry the same name and set their own Android thread priority when they
 * begin running, before the task runs.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    public String namePrefix;
    public int priority;

    public PriorityThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // No counter is added, so every thread from one factory shares the name namePrefix.
        return new PriorityThread(r, this.namePrefix, this.priority);
    }

    public static class PriorityThread extends Thread {
        public final int priority;

        public PriorityThread(Runnable runnable, String namePrefix, int priority) {
            super(runnable, namePrefix);
            this.priority = priority;
        }

        @Override
        public void run() {
            // Set inside run because Process.setThreadPriority acts on the calling thread; setting
            // it in the constructor would change the creating thread instead.
            android.os.Process.setThreadPriority(this.priority);
            super.run();
        }
    }
}
