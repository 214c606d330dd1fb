/*
 * Click handler that passes a fixed index to the onItemClick function of an UploadMediaViewHolder;
 * the clicked view is only null-checked.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class IndexedClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final UploadMediaViewHolder $this_apply;
    public final int $index;

    @Override
    public Unit invoke(View view) {
        invoke2(view);
        return Unit.INSTANCE;
    }

    public IndexedClickAction(UploadMediaViewHolder uploadMediaViewHolder, int index) {
        super(1);
        this.$this_apply = uploadMediaViewHolder;
        this.$index = index;
    }

    public final void invoke2(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // The index is final, so it stays the value given at construction even if the holder is
        // later bound to another item.
        this.$this_apply.onItemClick.invoke(this.$index);
    }
}
