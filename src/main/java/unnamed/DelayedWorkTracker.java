/*
 * Holds a GreedyScheduler, a RunnableScheduler and an initially empty map from string keys to
 * Runnables, plus a logging tag built by Logger.tagWithPrefix.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final GreedyScheduler greedyScheduler;
    public final RunnableScheduler runnableScheduler;
    /**
     * This is a plain HashMap, so concurrent access needs outside synchronization.
     */
    public final Map<String, Runnable> runnables;


    public DelayedWorkTracker(GreedyScheduler greedyScheduler,
                              RunnableScheduler runnableScheduler) {
        this.greedyScheduler = greedyScheduler;
        this.runnableScheduler = runnableScheduler;
        this.runnables = new HashMap<>();
    }

}
