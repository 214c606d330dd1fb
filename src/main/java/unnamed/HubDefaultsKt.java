/*
 * Static helpers that fill in default arguments, so a SentryHub can forward its short overloads to
 * the full ones. Each helper makes a fresh HintMap or TransactionContext and passes null or false
 * for every option it leaves out.
 */
package unnamed;

import java.util.Date;

import org.jetbrains.annotations.ApiStatus;

public final class HubDefaultsKt {
    /**
     * Passes the event on to the two-argument addBreadcrumb with a new, empty HintMap.
     */
    public static void captureEnvelope(SentryHub sentryHub, SentryEvent2 sentryEvent2) {
        sentryHub.addBreadcrumb(sentryEvent2, new HintMap());
    }

    public static io.sentry.protocol.o captureException(SentryHub sentryHub, Throwable th) {
        return sentryHub.captureException(th, new HintMap());
    }

    @ApiStatus.Internal
    public static io.sentry.protocol.o captureTransaction(SentryHub sentryHub, io.sentry.protocol.v vVar, TraceContext traceContext, HintMap hintMap) {
        // The fourth argument, profiling data, is always null here.
        return sentryHub.captureTransaction(vVar, traceContext, hintMap, null);
    }

    @ApiStatus.Internal
    public static ReportableSource startTransaction(SentryHub sentryHub, String str, String str2, Date date, boolean z, TransactionOptions transactionOptions) {
        return sentryHub.startTransaction(new TransactionContext(str, str2), (AndroidUtils) null, false, date, z, (Long) null, false, transactionOptions);
    }

    @ApiStatus.Internal
    public static ReportableSource startTransactionTimed(SentryHub sentryHub, String str, String str2, boolean z, Long l, boolean z2) {
        // Same as startTransaction, except it has no start date, passes the Long and the second
        // flag through, and uses null options.
        return sentryHub.startTransaction(new TransactionContext(str, str2), (AndroidUtils) null, false, (Date) null, z, l, z2, (TransactionOptions) null);
    }
}
