/*
 * A zero-argument callback that marks one child as selected in a ChildSelectAdapter and redraws
 * that child's row. The child ID comes from the captured filter item, and the row index comes from
 * the captured position.
 */
package com.netease.boo.ui;

import unnamed.ChildSelectAdapter;
import unnamed.TimeChildrenFilterItem;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ItemUpdateAction extends Lambda implements Function0 {
    public final ChildSelectAdapter target;
    public final TimeChildrenFilterItem item;
    public final int position;

    @Override
    public Object invoke() {
        // The adapter's data is changed before the row is redrawn, so the rebind at this position
        // reads the new state.
        target.updateItem(item.child.getId(), true);
        target.notifyItemChanged(position);
        return Unit.INSTANCE;
    }

    public ItemUpdateAction(ChildSelectAdapter childSelectAdapter, TimeChildrenFilterItem item, int i) {
        super(0);
        target = childSelectAdapter;
        this.item = item;
        position = i;
    }

}
