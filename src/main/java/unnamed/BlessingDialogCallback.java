package unnamed;

/**
 * Dismiss listener for the blessing dialog. It ignores the dialog and runs the optional callback
 * if one is set.
 */
public final class BlessingDialogCallback extends Lambda implements SingleArgFunction {
    public final ResultSupplier<KotlinUnit> $callback;

    @Override
    public Object invoke( final Object it) {
        // The argument must be a BaseDialogFragment, otherwise the cast throws before the callback
        // runs.
        Intrinsics.checkNotNullParameter((BaseDialogFragment) it, "it");
        final ResultSupplier<KotlinUnit> $callback = this.$callback;
        if ($callback != null) {
            $callback.invoke();
        }
        return KotlinUnit.INSTANCE;
    }

    public BlessingDialogCallback( final ResultSupplier<KotlinUnit> $callback) {
        super(1);
        this.$callback = $callback;
    }
}
