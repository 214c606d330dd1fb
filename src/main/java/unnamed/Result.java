/*
 * Wraps one held object that is either a plain value or a status marker. FAILED is a shared
 * marker, and ClosedState is a marker that carries an optional cause. Equality and hashing go to
 * the held object, so two Results match when their contents do. toString prints a ClosedState as
 * it is and wraps anything else as Value(...). So a Result holding FAILED prints "Value(Failed)".
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class Result<T> {
    public final Object holder;
    public static final FailedState FAILED = new FailedState();

    public static class FailedState {
        public String toString() {
            return "Failed";
        }
    }

    public static final class ClosedState extends FailedState {
        public final Throwable cause;

        public ClosedState(Throwable th) {
            this.cause = th;
        }

        public boolean equals(Object obj) {
            // Two closed states are equal when their causes are equal, or when both causes are
            // null.
            return (obj instanceof ClosedState) && Intrinsics.areEqual(this.cause, ((ClosedState) obj).cause);
        }

        public int hashCode() {
            // A null cause hashes to 0, which matches the equality rule for two null causes.
            Throwable th = this.cause;
            if (th != null) {
                return th.hashCode();
            }
            return 0;
        }

        public String toString() {
            // A cause whose text is "java.io.IOException" prints as "Closed(java.io.IOException)".
            StringBuilder builder = StringBuilders2.builderOf("Closed(");
            builder.append(this.cause);
            builder.append(')');
            return builder.toString();
        }
    }

    public Result(Object obj) {
        this.holder = obj;
    }

    public boolean equals(Object obj) {
        return (obj instanceof Result) && Intrinsics.areEqual(this.holder, ((Result) obj).holder);
    }

    public int hashCode() {
        // A null holder hashes to 0 and equals only another Result with a null holder.
        Object obj = this.holder;
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }

    public String toString() {
        Object obj = this.holder;
        if (obj instanceof ClosedState) {
            return obj.toString();
        }
        return "Value(" + obj + ')';
    }
}
