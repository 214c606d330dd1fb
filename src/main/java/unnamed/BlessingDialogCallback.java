/*
 * Dismiss listener for the blessing poster dialog. invoke requires a non-null BaseDialogFragment
 * argument, runs the optional zero-argument callback if one was given, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class BlessingDialogCallback extends Lambda implements Function1 {
    public final Function0<Unit> $callback;

    @Override
    public Object invoke( final Object it) {
        Intrinsics.checkNotNullParameter((BaseDialogFragment) it, "it");
        final Function0<Unit> $callback = this.$callback;
        // A null callback is allowed, and the dismissal then does nothing.
        if ($callback != null) {
            $callback.invoke();
        }
        return Unit.INSTANCE;
    }

    public BlessingDialogCallback( final Function0<Unit> $callback) {
        super(1);
        this.$callback = $callback;
    }
}
