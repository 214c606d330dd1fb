/*
 * Stateless hub that forwards each call to the hub the registry currently holds, looking it up
 * anew on every call so it follows any replacement. A handful of capture and start methods go
 * through the shared default implementations instead, with this facade passed as the hub they act
 * on. The enabled check and closing are asked of the registry itself rather than of the current
 * hub.
 */
package unnamed;

import java.util.Date;

import io.sentry.protocol.SentryId;
import org.jetbrains.annotations.ApiStatus;

/** Hub that hands every call to the current hub held by {@link HubRegistry}. */
public final class HubFacade implements Hub {

  /**
   * Single shared instance; the class has no fields, so one instance serves every caller.
   */
  public static final HubFacade INSTANCE = new HubFacade();

  @Override
  public void addBreadcrumb(final SentryEvent2 breadcrumb) {
    // Passes this facade, not the current hub, to the default implementation.
    HubDefaults.addBreadcrumb(this, breadcrumb);
  }

  @Override
  public SentryId captureException(final Throwable throwable) {
    return HubDefaults.captureException(this, throwable);
  }

  @Override
  public SentryId captureTransactionWithTrace(
      final io.sentry.protocol.SentryTransaction transaction,
      final TraceContext traceContext,
      final HintMap hint) {
    return HubDefaults.captureTransactionWithTrace(this, transaction, traceContext, hint);
  }

  @Override
  public ReportableSource startTransactionWithName(
      String name,
      String operation,
      Date customSampler,
      boolean withDeadlineTimeout,
      TransactionOptions idle) {
    return HubDefaults.startTransactionWithName(
        this,
        name,
        operation,
        customSampler,
        withDeadlineTimeout,
        idle);
  }

  @Override
  public ReportableSource startSpan(
      String operation,
      String description,
      boolean computeBounds,
      Long bounds,
      boolean remap) {
    return HubDefaults.startSpan(this, operation, description, computeBounds, bounds, remap);
  }

  // region Hub interface
  @Override
  public Hub cloneHub() {
    // Returns a clone of the current hub, not a copy of this facade.
    return HubRegistry.getCurrentHub().cloneHub();
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Delegates to cloneHub, so callers get the current hub's clone.
    return cloneHub();
  }

  @Override
  public boolean isEnabled() {
    return HubRegistry.isEnabled();
  }

  @Override
  public void flush(long timeoutMillis) {
    HubRegistry.getCurrentHub().flush(timeoutMillis);
  }

  @Override
  public void close() {
    // Closes through the registry rather than by calling close on the current hub.
    HubRegistry.close();
  }

  @Override
  public SentryId captureCheckIn(
      final SentryEvent checkIn, final HintMap hint) {
    return HubRegistry.getCurrentHub().captureCheckIn(checkIn, hint);
  }

  @Override
  public SentryId captureTransactionWithTraceAndContext(
      final io.sentry.protocol.SentryTransaction transaction,
      final TraceContext traceContext,
      final HintMap hint,
      final SamplingContext sessionContext) {
    return HubRegistry.getCurrentHub()
        .captureTransactionWithTraceAndContext(transaction, traceContext, hint, sessionContext);
  }

  @ApiStatus.Internal
  @Override
  public SentryId captureEnvelope(
      final SentryEnvelope envelope, final HintMap hint) {
    return HubRegistry.getCurrentHub().captureEnvelope(envelope, hint);
  }

  @Override
  public void addBreadcrumbWithHint(
      final SentryEvent2 breadcrumb, final HintMap hint) {
    HubRegistry.getCurrentHub().addBreadcrumbWithHint(breadcrumb, hint);
  }

  @Override
  public SentryId captureExceptionWithHint(
      final Throwable throwable, final HintMap hintMap) {

    return HubRegistry.getCurrentHub().captureExceptionWithHint(throwable, hintMap);
  }

  @Override
  @ApiStatus.Internal
  public ReportableSource startTransaction(
      TransactionContext iTransactionContext,
      FileUtils customSamplingContext,
      boolean bindToScope,
      Date customSampler,
      boolean withDeadlineTimeout,
      Long deadlineTimeoutNullable,
      boolean waitForChildrenNullable,
      TransactionOptions idle) {
    // Every argument is passed on unchanged and in the same order.
    return HubRegistry.getCurrentHub()
        .startTransaction(
            iTransactionContext,
            customSamplingContext,
            bindToScope,
            customSampler,
            withDeadlineTimeout,
            deadlineTimeoutNullable,
            waitForChildrenNullable,
            idle);
  }


  @Override
  public void setSession(final ResultListener2 session) {
    HubRegistry.getCurrentHub().setSession(session);
  }

  @Override
  public void pushScope() {
    // Push and pop each look up the current hub separately, so a pop reaches whichever hub is
    // current at that moment.
    HubRegistry.getCurrentHub().pushScope();
  }

  @Override
  public void popScope() {
    HubRegistry.getCurrentHub().popScope();
  }

  @Override
  public EventLoggerHolder getOptions() {
    return HubRegistry.getCurrentHub().getOptions();
  }
  // endregion
}
