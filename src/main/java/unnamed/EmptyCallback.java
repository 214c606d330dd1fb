/*
 * A shared no-op ResolveCallback: resolve always returns null, and release ignores the source.
 */
package unnamed;

public final class EmptyCallback implements ResolveCallback {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    @Override
    public ResolveResult resolve(ReportableSource source) {
        return null;
    }

    @Override
    public void release(ReportableSource source) {
    }
}
