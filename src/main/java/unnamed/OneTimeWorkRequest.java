/*
 * Work request that runs once, with a builder that defaults to the overwriting input merger and
 * refuses to build an expedited request that also requires device idle.
 */
package unnamed;

import androidx.work.OverwritingInputMerger;

public final class OneTimeWorkRequest extends WorkRequest {

    public static final class Builder extends WorkRequest.Builder {

        public Builder(Class workerClass) {
            super(workerClass);
            // Set in the constructor, so it applies unless changed later on the builder.
            this.workSpec.inputMergerClassName = OverwritingInputMerger.class.getName();
        }

        @Override
        public WorkRequest buildInternal() {
            // Checked at build time, because both flags can be set in any order before build is
            // called.
            if (this.workSpec.expedited && this.workSpec.constraints.requiresDeviceIdle) {
                throw new IllegalArgumentException("Cannot run in foreground with an idle mode constraint");
            }
            return new OneTimeWorkRequest(this);
        }

        @Override
        public WorkRequest.Builder getThis() {
            return this;
        }
    }

    public OneTimeWorkRequest(OneTimeWorkRequest.Builder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }
}
