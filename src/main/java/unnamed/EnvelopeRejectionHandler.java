/*
 * Handles tasks that a ThreadPoolExecutor refuses: for an envelope task it keeps the envelope in
 * the store unless the hint matches CachedMarker, then updates hint objects found under one fixed
 * key and logs a warning. Other runnables are dropped without any action.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class EnvelopeRejectionHandler implements RejectedExecutionHandler {
    public final Logger3 logger;
    public final EnvelopeStore client;

    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        EnvelopeStore sentryClient = this.client;
        Logger3 logger = this.logger;
        if (r instanceof AsyncTransport.EnvelopeTask) {
            AsyncTransport.EnvelopeTask task = (AsyncTransport.EnvelopeTask)r;
            // Envelopes whose hint matches CachedMarker are left out of the store.
            if (!TypeCheckHints.isTypeMatch(task.hint, CachedMarker.class)) {
                sentryClient.store(task.envelope, task.hint);
            }

            HintMap hints = task.hint;
            Object hint = hints.values.get("sentry:typeCheckHint");
            // Both checks read the same key, so a hint object of both types gets its result set to
            // false and is also marked checked.
            if (SubmissionResultHint.class.isInstance(hints.values.get("sentry:typeCheckHint")) && hint != null) {
                ((SubmissionResultHint)hint).setResult(false);
            }

            Object retryHint = hints.values.get("sentry:typeCheckHint");
            if (CheckableState.class.isInstance(hints.values.get("sentry:typeCheckHint")) && retryHint != null) {
                ((CheckableState)retryHint).setChecked(true);
            }

            logger.debug(LogLevel.WARNING, "Envelope rejected");
        }

    }

    public EnvelopeRejectionHandler(EnvelopeStore client, Logger3 logger) {
        super();
        this.client = client;
        this.logger = logger;
    }
}
