/*
 * Click handler that checks the clicked view is not null and calls T0 on the MediaPreviewFragment2
 * it was built with.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DismissClickAction extends Lambda<Unit> implements Function1<View,Unit> {
    public final MediaPreviewFragment2 owner;

    public DismissClickAction(MediaPreviewFragment2 owner) {
        // Arity 1 matches the single View argument of Function1.
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        owner.T0();
        return Unit.INSTANCE;
    }
}
