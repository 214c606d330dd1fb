/*
 * A ThreadFactory that gives every thread it creates the same fixed name and returns the thread
 * unstarted.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String str = name;
        return new Thread(runnable, str);
    }
}
