/*
 * Carries a throwable together with its Sentry Mechanism, its originating thread and a handled
 * flag as one RuntimeException.
 */
package unnamed;

import io.sentry.protocol.Mechanism;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class MechanismThrowable extends RuntimeException {
    public final Mechanism mechanism;
    public final Throwable throwable;
    public final Thread thread;
    public final boolean handled;

    public MechanismThrowable(Mechanism mechanism, Throwable throwable, Thread thread, boolean handled) {
        // Mechanism, throwable and thread each pass through requireNonNull with their own message;
        // handled needs no check.
        ObjectChecks.requireNonNull(mechanism, "Mechanism is required.");
        this.mechanism = mechanism;
        ObjectChecks.requireNonNull(throwable, "Throwable is required.");
        this.throwable = throwable;
        ObjectChecks.requireNonNull(thread, "Thread is required.");
        this.thread = thread;
        this.handled = handled;
    }
}
