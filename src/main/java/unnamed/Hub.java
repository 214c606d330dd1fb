/*
 * Declares the operations of an error-reporting and tracing hub. It records breadcrumbs, with or
 * without a hint map. It captures exceptions, envelopes, check-ins and transactions, each
 * returning a SentryId. It also covers pushing and popping scopes, setting the session, cloning,
 * flushing, closing, and starting spans and transactions.
 */
package unnamed;

import io.sentry.protocol.SentryId;
import io.sentry.protocol.SentryTransaction;

import java.util.Date;

import org.jetbrains.annotations.ApiStatus;

public interface Hub {
    void addBreadcrumb(SentryEvent2 breadcrumb);

    void addBreadcrumbWithHint(SentryEvent2 breadcrumb, HintMap hintMap);

    SentryId captureCheckIn(SentryEvent sentryEvent, HintMap hintMap);

    SentryId captureEnvelope(SentryEnvelope envelope, HintMap hintMap);

    SentryId captureException(Throwable th);

    SentryId captureExceptionWithHint(Throwable th, HintMap hintMap);

    /**
     * Marked with the JetBrains ApiStatus.Internal annotation, as are the other annotated members
     * here, which flags them as internal rather than public API.
     */
    @ApiStatus.Internal
    SentryId captureTransactionWithTrace(SentryTransaction sentryTransaction, TraceContext traceContext, HintMap hintMap);

    @ApiStatus.Internal
    SentryId captureTransactionWithTraceAndContext(SentryTransaction sentryTransaction, TraceContext traceContext, HintMap hintMap, SamplingContext samplingContext);

    Hub cloneHub();

    void close();

    void flush(long j);

    EventLoggerHolder getOptions();

    boolean isEnabled();

    void popScope();

    void pushScope();

    void setSession(ResultListener2 resultListener2);

    @ApiStatus.Internal
    ReportableSource startSpan(String str, String str2, boolean z, Long l, boolean z2);

    @ApiStatus.Internal
    ReportableSource startTransaction(TransactionContext transactionContext, FileUtils samplingContext, boolean z, Date date, boolean z2, Long l, boolean z3, TransactionOptions transactionOptions);

    @ApiStatus.Internal
    ReportableSource startTransactionWithName(String str, String str2, Date date, boolean z, TransactionOptions transactionOptions);
}
