/*
 * TransactionHub that does nothing: every call returns a fixed empty context or is ignored,
 * isEnabled reports false, and one shared instance is exposed.
 */
package unnamed;

public final class NoOpTransactionHub implements TransactionHub {
    public static final NoOpTransactionHub instance = new NoOpTransactionHub();

    public NoOpTransactionHub() {
    }

    @Override
    public TransactionContext createTransactionContext() {
        return new TransactionContext(io.sentry.protocol.o.b, SpanId.EMPTY, "op", null, null);
    }

    @Override
    public void handleEnvelope(Envelope envelope) {
    }

    @Override
    public void close() {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
