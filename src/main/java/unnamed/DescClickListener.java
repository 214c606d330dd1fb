/*
 * Adapts a no-argument action into a one-argument function over a View: invoking it rejects a null
 * view, runs the stored action once and returns Unit.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DescClickListener extends Lambda implements Function1 {
    @Override
    public Object invoke(Object p1) {
        View it = (View) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        action.invoke();
        return Unit.INSTANCE;
    }

    public DescClickListener(Function0<Unit> action) {
        // Arity 1 matches the single View argument that invoke takes.
        super(1);
        this.action = action;
    }

    public final Function0<Unit> action;
}
