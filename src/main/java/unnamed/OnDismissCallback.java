/*
 * A zero-argument callback that forwards to the view holder's onClick function. onClick is read
 * when the callback is invoked rather than when it is created, so later changes are honored. A
 * null onClick makes the callback do nothing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OnDismissCallback extends Lambda implements Function0 {
    public final GrowthTimelineAdapter.GrowthViewHolder owner;

    public OnDismissCallback(GrowthTimelineAdapter.GrowthViewHolder growthViewHolder) {
        super(0);
        this.owner = growthViewHolder;
    }

    @Override
    public Object invoke() {
        Function0<Unit> function0 = this.owner.onClick;
        if (function0 != null) {
            function0.invoke();
        }
        return Unit.INSTANCE;
    }
}
