/*
 * Hub that does nothing and reports itself disabled. Capture calls return the protocol value o.b,
 * starting a transaction or span returns NoOpTransaction, and flush, close, setSession and the
 * scope push and pop are empty. duplicate and clone both return the shared INSTANCE. The short
 * overloads route through HubDefaultsKt, which calls back into this hub's full overloads, so they
 * end with the same empty results.
 */
package unnamed;

import java.util.Date;

public final class NoOpHub implements SentryHub {
    public static final NoOpHub INSTANCE = new NoOpHub();
    /**
     * Built once for each hub object from an empty holder; getOptions returns this same object
     * every time.
     */
    public final EventLoggerHolder scopeState = EventLoggerHolder.empty();

    @Override
    public SentryHub duplicate() {
        return INSTANCE;
    }

    @Override
    public io.sentry.protocol.o captureCheckIn(SentryEvent sentryEvent, HintMap hintMap) {
        return io.sentry.protocol.o.b;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return INSTANCE;
    }

    @Override
    public io.sentry.protocol.o captureTransaction(SentryEnvelope sentryEnvelope, HintMap hintMap) {
        return io.sentry.protocol.o.b;
    }

    @Override
    public io.sentry.protocol.o captureTransaction(io.sentry.protocol.v vVar, TraceContext traceContext, HintMap hintMap, ProfilingData profilingData) {
        return io.sentry.protocol.o.b;
    }

    @Override
    public ReportableSource startTransaction(TransactionContext transactionContext, AndroidUtils androidUtils, boolean z, Date date, boolean z2, Long l, boolean z3, TransactionOptions transactionOptions) {
        return NoOpTransaction.INSTANCE;
    }

    @Override
    public io.sentry.protocol.o captureException(Throwable th, HintMap hintMap) {
        return io.sentry.protocol.o.b;
    }

    @Override
    public EventLoggerHolder getOptions() {
        return this.scopeState;
    }

    @Override
    public void flush(long j) {
    }

    @Override
    public void addBreadcrumb(SentryEvent2 sentryEvent2) {
        // HubDefaultsKt calls the two-argument addBreadcrumb below, which is empty, so nothing is
        // recorded.
        HubDefaultsKt.captureEnvelope(this, sentryEvent2);
    }

    @Override
    public void close() {
    }

    @Override
    public io.sentry.protocol.o captureTransaction(io.sentry.protocol.v vVar, TraceContext traceContext, HintMap hintMap) {
        // The helper calls the four-argument overload with null profiling data, which returns o.b.
        return HubDefaultsKt.captureTransaction(this, vVar, traceContext, hintMap);
    }

    @Override
    public void setSession(ResultListener2 sessionListener) {
    }

    @Override
    public io.sentry.protocol.o captureException(Throwable th) {
        return HubDefaultsKt.captureException(this, th);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public ReportableSource startTransactionWithName(String str, String str2, Date date, boolean z, TransactionOptions transactionOptions) {
        // Both start methods reach the full startTransaction and so return NoOpTransaction.
        return HubDefaultsKt.startTransaction(this, str, str2, date, z, transactionOptions);
    }

    @Override
    public ReportableSource startSpan(String str, String str2, boolean z, Long l, boolean z2) {
        return HubDefaultsKt.startTransactionTimed(this, str, str2, z, l, z2);
    }

    @Override
    public void addBreadcrumb(SentryEvent2 sentryEvent2, HintMap hintMap) {
    }

    @Override
    public void popScope() {
    }

    @Override
    public void pushScope() {
    }
}
