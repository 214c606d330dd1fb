package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Represents a full chain of work (including parallel work) where sub-graphs could be referenced
 * independently as {@link WorkContinuationImpl}s.  Chains of work where parallel work is not
 * specified represent a <b>linear graph</b>.  Chains of work where parallel work is specified will
 * have more complicated structures.
 *
 * Graphic illustration of dependencies in a linear graph:
 * <code>
 *                                   [ Work A ]
 *                                        |
 *                                        v
 *                                   [ Work B ]
 *                                        |
 *                                        v
 *                                   [ Work C ]
 * </code>
 *
 * For the parallel work example, <code>Work D</code> and <code>Work E</code> have a dependency on
 * <code>Work C</code> (<code>Work C</code> must finish before <code>Work D</code> or
 * <code>Work E</code> can start).
 *
 * Graphic illustration of dependencies in this case:
 * <code>
 *                                   [ Work A ]
 *                                        |
 *                                        v
 *                                   [ Work B ]
 *                                        |
 *                                        v
 *                                   [ Work C ]
 *                                   /        \
 *                                  /          \
 *                                 v            v
 *                             [ Work D ]   [ Work E ]
 * </code>
 *
 */

public class WorkContinuationImpl extends WorkContinuation {

    public static final String TAG = Logger.makeTag("WorkContinuationImpl");

    public final WorkManagerHandle workManagerImpl;
    public final String name;
    public final int existingWorkPolicy;
    public final List<? extends WorkRequest> work;
    public final List<String> ids;
    public final List<String> allIds;
    public final List<WorkContinuationImpl> parents;
    public boolean enqueued;
    public Operation result;

    /**
     * ids holds only this continuation's own work ids. allIds holds all parents' allIds first,
     * then the own ids. A parent with allIds [A,B] plus work [C] gives ids [C] and allIds [A,B,C].
     * Ancestors shared by several parents appear more than once.
     */
    public WorkContinuationImpl(
            WorkManagerHandle workManagerImpl,
            String name,
            int existingWorkPolicy,
            List<? extends WorkRequest> work,
            List<WorkContinuationImpl> parents) {
        this.workManagerImpl = workManagerImpl;
        this.name = name;
        this.existingWorkPolicy = existingWorkPolicy;
        this.work = work;
        this.parents = parents;
        this.ids = new ArrayList<>(work.size());
        this.allIds = new ArrayList<>();
        if (parents != null) {
            for (WorkContinuationImpl parent : parents) {
                this.allIds.addAll(parent.allIds);
            }
        }
        for (int i = 0; i < work.size(); ++i) {
            String id = work.get(i).getStringId();
            ids.add(id);
            allIds.add(id);
        }
    }

    /**
     * Walks up from current and tracks the ids on the path in prerequisiteIds. Returns true when a
     * direct parent's id is already on the path. The caller's set is modified: it is restored when
     * false is returned, but keeps the path ids when true is returned.
     */
    public static boolean hasCircularDependency(
            WorkContinuationImpl current,
            Set<String> prerequisiteIds) {

        prerequisiteIds.addAll(current.ids);
        Set<String> thisPrerequisiteIds = getPrerequisiteIds(current);
        for (String id : prerequisiteIds) {
            if (thisPrerequisiteIds.contains(id)) {
                return true;
            }
        }

        List<WorkContinuationImpl> parents = current.parents;
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuationImpl parent : parents) {
                if (hasCircularDependency(parent, prerequisiteIds)) {
                    return true;
                }
            }
        }

        // Removing the ids on the way back lets sibling branches start from the same path.
        prerequisiteIds.removeAll(current.ids);
        return false;
    }

    public Operation enqueue() {
        // Only enqueue if not already enqueued.
        if (!enqueued) {
            EnqueueRunnable runnable = new EnqueueRunnable(this);
            ((TaskExecutorImpl) workManagerImpl.taskExecutor).serialExecutor.execute(runnable);
            // The operation is taken from the runnable itself right after it is handed to the
            // serial executor.
            result = runnable.operation;
        } else {
            Logger.getInstance().warning(TAG, String.format("Already enqueued work ids (%s)",
                    TextUtils.join(", ", ids)));
        }
        return result;
    }

    /**
     * Collects only the direct parents' own ids, not those of older ancestors. Returns an empty
     * set when there are no parents.
     */
    public static Set<String> getPrerequisiteIds(WorkContinuationImpl continuation) {
        Set<String> ids = new HashSet<>();
        List<WorkContinuationImpl> parents = continuation.parents;
        if (parents != null && !parents.isEmpty()) {
            for (WorkContinuationImpl parent : parents) {
                ids.addAll(parent.ids);
            }
        }
        return ids;
    }
}
