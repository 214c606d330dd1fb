/*
 * A shared single instance of a click callback that only checks its argument is a non-null View
 * and returns Unit without doing anything else.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class NoOpViewClickAction extends Lambda implements Function1 {
    public static final NoOpViewClickAction INSTANCE = new NoOpViewClickAction();

    public NoOpViewClickAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        return Unit.INSTANCE;
    }
}
