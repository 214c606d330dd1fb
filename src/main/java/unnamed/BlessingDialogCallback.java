package unnamed;

import kotlin.Unit;

/**
 * Dismiss listener for the blessing dialog. It ignores the dialog and runs the optional callback
 * if one is set.
 */
public final class BlessingDialogCallback extends Lambda implements SingleArgFunction {
    public final ResultSupplier<Unit> $callback;

    @Override
    public Object invoke( final Object it) {
        // The argument must be a BaseDialogFragment, otherwise the cast throws before the callback
        // runs.
        Intrinsics.checkNotNullParameter((BaseDialogFragment) it, "it");
        final ResultSupplier<Unit> $callback = this.$callback;
        if ($callback != null) {
            $callback.invoke();
        }
        return Unit.INSTANCE;
    }

    public BlessingDialogCallback( final ResultSupplier<Unit> $callback) {
        super(1);
        this.$callback = $callback;
    }
}
