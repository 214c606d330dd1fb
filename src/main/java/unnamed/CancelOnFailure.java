/*
 * Kotlin one-argument callback that cancels a stored Cancellable whenever it is invoked.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CancelOnFailure extends Lambda implements Function1 {
    public final Cancellable cancellable;

    @Override // unnamed.SingleArgFunction
    public Object invoke(Object obj) {
        // The Throwable is ignored; only the call itself matters.
        Throwable it = (Throwable) obj;
        this.cancellable.cancel();
        return Unit.INSTANCE;
    }

    public CancelOnFailure(Cancellable cancellable) {
        // Arity 1 for the Kotlin Lambda base.
        super(1);
        this.cancellable = cancellable;
    }
}
