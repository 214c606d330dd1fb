/*
 * Turns a selection callback into a one-argument Kotlin function: invoke casts its argument to
 * ChildSelection, rejects null, passes it to the owning ToggleAdapter's onSelect, and returns
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ActionForwarder extends Lambda implements Function1 {
    public final ToggleAdapter owner;

    public ActionForwarder(ToggleAdapter toggleAdapter) {
        super(1);
        this.owner = toggleAdapter;
    }

    @Override
    public Object invoke(Object o) {
        ChildSelection childSelection2 = (ChildSelection) o;
        Intrinsics.checkNotNullParameter(childSelection2, "it");
        this.owner.onSelect.invoke(childSelection2);
        return Unit.INSTANCE;
    }
}
