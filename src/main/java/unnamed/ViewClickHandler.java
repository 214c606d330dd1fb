/*
 * A one-argument function that ignores its argument, asks the owning TimeFragment to restore its
 * floating window, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewClickHandler extends Lambda implements Function1 {
    public final TimeFragment owner;

    public ViewClickHandler(TimeFragment owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1) {
        this.owner.restoreFloatingWindow();
        return Unit.INSTANCE;
    }
}
