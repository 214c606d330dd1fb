/*
 * Takes a clicked position, and if the adapter has an onItemClick set, calls it with that position
 * and the item at that index.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemClickForwarder extends Lambda implements Function1 {
    public final ItemListAdapter adapter;
    @Override
    public Object invoke(Object obj) {
        int i = ((Number) obj).intValue();
        // Negative positions, such as RecyclerView.NO_POSITION (-1), are dropped before the list
        // is indexed.
        if (i >= 0) {
            Function2 function2 = this.adapter.onItemClick;
            if (function2 != null) {
                function2.invoke(i, this.adapter.items.get(i));
            }
        }
        return Unit.INSTANCE;
    }

    public ItemClickForwarder(ItemListAdapter itemListAdapter) {
        super(1);
        this.adapter = itemListAdapter;

    }

}
