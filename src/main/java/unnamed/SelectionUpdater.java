/*
 * Two-argument callback that sets the selected flag of the adapter item at a given index.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// 成员选中状态修改
public final class SelectionUpdater extends Lambda implements Function2 {

    public final SelectMemberAdapter state;

    public SelectionUpdater(SelectMemberAdapter selectMemberAdapter) {
        super(2);
        this.state = selectMemberAdapter;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first argument is the flag and the second is the index; callers must pass them in
        // that order, or the casts fail.
        boolean booleanValue = (Boolean) obj;
        int intValue = ((Number) obj2).intValue();
        this.state.items.get(intValue).selected = booleanValue;
        return Unit.INSTANCE;
    }
}
