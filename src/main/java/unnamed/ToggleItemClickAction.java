/*
 * A click callback that flips the item's selected flag, then passes the item to the listener's
 * update and then to onToggle, in that order. The view argument must be non-null but is otherwise
 * unused.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ToggleItemClickAction extends Lambda implements Function1 {
    public ToggleItemClickAction(ChildSelection item, ToggleAdapter.ToggleCallbacks listener) {
        super(1);
        this.item = item;
        this.listener = listener;
    }

    public final ChildSelection item;
    public final ToggleAdapter.ToggleCallbacks listener;

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        this.item.selected = !this.item.selected;
        this.listener.update(this.item);
        this.listener.onToggle.invoke(this.item);
        return Unit.INSTANCE;
    }
}
