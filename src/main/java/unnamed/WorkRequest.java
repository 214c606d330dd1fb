package unnamed;

import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * A request carries a random UUID, a WorkSpec whose id is that UUID as a string, and a set of
 * tags.
 */
public abstract class WorkRequest {

    public UUID id;
    public WorkSpec workSpec;
    public Set<String> tags;

    public WorkRequest(UUID id, WorkSpec workSpec, Set<String> tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    public String getStringId() {
        return id.toString();
    }

    /**
     * Builds {@link WorkRequest} objects.
     *
     * @param <B> The Builder subtype for this WorkRequest.
     * @param <W> The WorkRequest subtype that this Builder creates.
     */
    public abstract static class Builder<B extends Builder<?, ?>, W extends WorkRequest> {

        public UUID id;
        public WorkSpec workSpec;
        public Set<String> tags;

        /**
         * Creates a {@link Builder}.
         *
         * @param workerClass The {@link ListenableWorker} to use in the {@link WorkSpec} created by
         *     this Builder
         */
        public Builder(Class<? extends ListenableWorker> workerClass) {
            // Every request is tagged with the worker's class name, so tags is never empty after
            // construction.
            tags = new HashSet<>();
            id = UUID.randomUUID();
            workSpec = new WorkSpec(id.toString(), workerClass.getName());
            addTag(workerClass.getName());
        }

        /**
         * Add a tag to the WorkRequest.
         *
         * @param tag A tag for identifying the WorkRequest
         * @return The current {@link Builder}
         */
        public final B addTag(String tag) {
            tags.add(tag);
            return self();
        }

        /**
         * Builds the WorkRequest.
         *
         * @return WorkRequest built with the specifications from this {@link Builder}
         */
        public final W build() {
            // After building, the builder gets a fresh id and a copied WorkSpec, so each build()
            // yields a request with a different id. The tags set is kept, so tags added later
            // carry into later builds.
            W returnValue = buildInternal();
            // Create a new id and WorkSpec.
            id = UUID.randomUUID();
            // Copying keeps later builder edits away from the WorkSpec instance the returned
            // request may hold.
            workSpec = new WorkSpec(workSpec);
            workSpec.id = id.toString();
            return returnValue;
        }

        public abstract W buildInternal();

        public abstract B self();
    }
}
