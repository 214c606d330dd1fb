/*
 * Click action that does nothing except require a non-null view, and always returns Unit. The
 * shared NO_OP instance lets callers pass a do-nothing action without creating a new one.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class NoOpViewAction extends Lambda implements Function1 {

    public static final NoOpViewAction NO_OP = new NoOpViewAction();

    @Override
    public Object invoke(Object arg) {
        View it = (View) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    public NoOpViewAction() {
        super(1);
    }
}
