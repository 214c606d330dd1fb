/*
 * Times one traced operation. The start is kept as a wall-clock Date plus a nanoTime reading when
 * no explicit start is passed. finishWithTimestamp runs at most once, guarded by an AtomicBoolean:
 * it records status and end values and notifies the finish callback. getEndTimestamp adds the
 * nanosecond elapsed time to the start date and falls back to the stored endTimestamp. startChild
 * registers new spans with the same tracer, reusing its trace id and this span's id as parent.
 */
package unnamed;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.VisibleForTesting;

/**
 * A span that keeps track of the time spent by some action.
 */
@ApiStatus.Internal
public final class SentrySpanImpl implements TraceSpan {

    public final SpanDetails spanContext;

    public final Date startDate;

    /**
     * Null when an explicit start timestamp was given; then no nanosecond offset can be computed.
     */
    public final Long startNanos;

    /**
     * compareAndSet on this flag lets only the first finish call, from any thread, record
     * anything.
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final Map<String, Object> data = new ConcurrentHashMap<>();

    public final SentryHub hub;

    public Long endNanos;
    public Double endTimestamp;

    public final SpanTracer tracer;
    public SpanFinishCallback finishCallback;

    public SentrySpanImpl(io.sentry.protocol.o traceId, SpanIdentifier parentSpanId, SpanTracer tracer,
                          String operation, SentryHub hub, Date startTimestamp,
                          SpanFinishCallback finishCallback) {
        // The sampling decision is copied from tracer.root, so the tracer and its root must
        // already exist. The span gets a new SpanIdentifier of its own.
        this.spanContext = new SpanDetails(traceId, new SpanIdentifier(), operation, parentSpanId, tracer.root.spanContext.samplingDecision);
        this.tracer = tracer;
        ArgumentChecks.requireNonNull(hub, "hub is required");
        this.hub = hub;
        this.finishCallback = finishCallback;

        if (startTimestamp != null) {
            this.startDate = startTimestamp;
            this.startNanos = null;
        } else {
            this.startDate = TimeUtils.now();
            this.startNanos = System.nanoTime();
        }
    }

    /**
     * Unlike the other constructor, this one does not check hub and installs no finish callback.
     */
    @VisibleForTesting
    public SentrySpanImpl(TransactionDetails spanContext, SpanTracer transaction, SentryHub hub,
                   Date startTimestamp) {
        this.spanContext = spanContext;
        this.tracer = transaction;
        this.hub = hub;
        this.finishCallback = null;

        if (startTimestamp != null) {
            this.startDate = startTimestamp;
            this.startNanos = null;
        } else {
            this.startDate = TimeUtils.now();
            this.startNanos = System.nanoTime();
        }
    }

    @Override
    public boolean isFinished() {
        return finished.get();
    }

    @Override
    public SpanDetails getSpanContext() {
        return spanContext;
    }

    @Override
    public TraceSpan startChild(String operation, String description,
                          Date timestamp) {
        // A finished span hands back the shared no-op span, so callers can keep chaining without
        // null checks.
        if (this.finished.get()) {
            return NoOpTransactionHub.INSTANCE;
        }
        SpanTracer spanTracer = this.tracer;
        SpanIdentifier parentSpanId = this.spanContext.spanId;
        TraceSpan child;
        // Children are also refused once the tracer's root span has finished.
        if (spanTracer.root.isFinished()) {
            child = NoOpTransactionHub.INSTANCE;
        } else {
            ArgumentChecks.requireNonNull(parentSpanId, "parentSpanId is required");
            ArgumentChecks.requireNonNull(operation, "operation is required");
            spanTracer.prepareChild();
            SentrySpanImpl span = new SentrySpanImpl(spanTracer.root.spanContext.traceId, parentSpanId, spanTracer,
                    operation, spanTracer.hub, timestamp, new SpanFinishCallback(spanTracer, 0));
            // The description is set after construction because the constructor takes none.
            if (!span.finished.get()) {
                span.spanContext.description = description;
            }
            // Registered with the tracer, and its SpanFinishCallback is bound to that same tracer.
            spanTracer.children.add(span);
            child = span;
        }
        return child;
    }

    @Override
    public SpanState getStatus() {
        return spanContext.status;
    }

    @Override
    public void finish() {
        finish(spanContext.status);
    }

    @Override
    public void finish(SpanState status) {
        // Uses the current wall-clock time in seconds as the fallback end. Passing nanos as null
        // makes endNanos the nanoTime at finish.
        finishWithTimestamp(status, TimeUtils.toSeconds(TimeUtils.now()), null);
    }

    public void finishWithTimestamp(SpanState status, Double timestamp,
            Long nanos) {
        if (!this.finished.compareAndSet(false, true)) {
            return;
        }
        spanContext.status = status;
        this.endTimestamp = timestamp;
        final SpanFinishCallback finishCallback2 = finishCallback;
        if (finishCallback2 != null) {
            // The callback runs before endNanos is set, so getEndTimestamp called inside it
            // returns endTimestamp.
            finishCallback2.onFinished(this);
        }
        this.endNanos = nanos == null ? System.nanoTime() : nanos;
    }

    public Double getEndTimestamp() {
        return toTimestampSeconds(this.endNanos);
    }

    public Double toTimestampSeconds(Long nanos) {
        Double offset = null;
        if (this.startNanos != null && nanos != null) {
            final long diff = nanos - this.startNanos;
            // Example: a 2,500,000 ns difference gives 2.5 ms; with a start date of 1,000,000 ms
            // the result is 1,000,002.5 ms, or 1000.0025 s.
            offset = diff / 1E6d; // use double nanoseconds to get milliseconds
        }

        if (offset != null) {
            final double timestampMS = this.startDate.getTime() + offset;
            // use double milliseconds to get seconds
            return timestampMS / 1000;
        }
        if (this.endTimestamp != null) {
            return this.endTimestamp;
        }

        // Unfinished spans reach here with no end values, so they report null.
        return null;
    }
}
