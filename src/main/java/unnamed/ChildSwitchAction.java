/*
 * When run, selects a child in the adapter and marks that child's id as checked. It prefers the
 * repository's current copy of the child over the one captured at construction.
 */
package unnamed;

import com.netease.boo.model.Child;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChildSwitchAction extends Lambda
implements Function0 {
    public final Child child;

    public final ChildSelectAdapter adapter;

    @Override
    public Object invoke() {
        Child child = ChildrenRepository.INSTANCE.getChild(this.child.id);
        // A child that is missing from the repository falls back to the captured instance, so
        // selection still goes ahead.
        if (child == null) {
            child = this.child;
        }
        this.adapter.selectChild(child);
        this.adapter.setChildChecked(child.id, true);
        return Unit.INSTANCE;
    }

    public ChildSwitchAction(Child child, ChildSelectAdapter childSelectAdapter) {
        super(0);
        this.child = child;
        this.adapter = childSelectAdapter;
    }
}
