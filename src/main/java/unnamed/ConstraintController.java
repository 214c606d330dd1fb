package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ids of the tracked WorkSpecs that depend on this tracker's value, and reports them as
 * met or not met whenever the value or the tracked set changes.
 */
public abstract class ConstraintController<T> implements ConstraintListener<T> {

    /**
     * The listener which should receive the callbacks when WorkSpecs
     * transition into a constrained or the unconstrained state.
     */
    public interface Callback {
    }

    public final List<String> constraintIds = new ArrayList<>();
    public T value;
    public ConstraintTracker<T> tracker;
    public Callback callback;

    public ConstraintController(ConstraintTracker<T> tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onConstraintChanged(T value) {
        this.value = value;
        reportConstraints(callback, value);
    }

    /**
     * Replaces the tracked WorkSpecs with {@code workSpecs}.  This will start or stop tracking the
     * the system resource as appropriate.
     *
     * @param workSpecs The new list of WorkSpecs to track.  This list will completely replace the
     *                  old list of WorkSpecs that were being tracked.
     */
    public void track(Iterable<WorkSpec> workSpecs) {
        // Each call replaces the whole set, so ids missing from the new list stop being reported.
        constraintIds.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (isRelevant(workSpec)) {
                constraintIds.add(workSpec.id);
            }
        }

        // If none of the incoming WorkSpecs should be tracked, then stop tracking.
        // Else, register with the tracker so the new WorkSpecs are properly tracked.
        if (constraintIds.isEmpty()) {
            tracker.removeListener(this);
        } else {
            ConstraintTracker<T> tracker = this.tracker;
            synchronized (tracker.lock) {
                // add returns false when this controller is already registered; then no fresh
                // state is read, and the report below uses the last stored value.
                if (tracker.listeners.add(this)) {
                    // The first listener starts the tracking with the initial state.
                    if (tracker.listeners.size() == 1) {
                        tracker.currentState = tracker.getInitialState();
                        Logger.get().log(ConstraintTracker.TAG, String.format("%s: initial state = %s",
                                tracker.getClass().getSimpleName(), tracker.currentState));
                        tracker.startTracking();
                    }
                    // This already reports once while holding the tracker lock, before the report
                    // after the block.
                    onConstraintChanged(tracker.currentState);
                }
            }
        }
        // Report the current state for the tracked WorkSpecs.
        reportConstraints(callback, value);
    }

    public final void reportConstraints(Callback callback, T value) {
        // With no tracked ids or no callback, nothing is reported at all.
        if (constraintIds.isEmpty() || callback == null) {
            return;
        }

        // A null value, meaning no state is known yet, is treated as constrained, so every tracked
        // id is reported as not met.
        if (value == null || isConstrained(value)) {
            List<String> ids = constraintIds;
            // The callback must be a ConstraintsAggregator; any other Callback throws
            // ClassCastException here.
            ConstraintsAggregator aggregator = (ConstraintsAggregator) callback;
            synchronized (aggregator.lock) {
                ConstraintsCallback listener = aggregator.callback;
                if (listener != null) {
                    listener.onAllConstraintsNotMet(ids);
                }
            }
        } else {
            List<String> ids = constraintIds;
            ConstraintsAggregator aggregator = (ConstraintsAggregator) callback;
            synchronized (aggregator.lock) {
                // Only ids whose constraints all pass in the aggregator are passed on; the list
                // may be empty and is still delivered.
                ArrayList<String> metIds = new ArrayList<>();
                for (String id : ids) {
                    if (aggregator.areAllConstraintsMet(id)) {
                        Logger.get().log(ConstraintsAggregator.TAG, String.format("Constraints met for %s", id));
                        metIds.add(id);
                    }
                }
                ConstraintsCallback listener = aggregator.callback;
                if (listener != null) {
                    listener.onAllConstraintsMet(metIds);
                }
            }
        }
    }

    /**
     * Determines whether the provided {@code workSpec} is relevant for this ConstraintController.
     *
     * @param workSpec The WorkSpec to match against
     * @return {@code true} if this WorkSpec should be tracked
     */
    public abstract boolean isRelevant(WorkSpec workSpec);

    /**
     * Determines whether the provided {@code value} is constrained.
     *
     * @param value The  value to match against
     * @return {@code true} if the constraint is not met for this value
     */
    public abstract boolean isConstrained(T value);
}
