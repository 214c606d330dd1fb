/*
 * Reports the item at a fixed position as deselected to the owning holder's callback, with -1 as
 * the third argument. It then finishes the host when the holder's media list is empty, so the
 * launchable must be an Activity for that cast.
 */
package unnamed;

import android.app.Activity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemoveItemAndFinishCallback extends Lambda implements Function0 {

    public final MediaGridViewHolder owner;

    public final int position;

    public RemoveItemAndFinishCallback(MediaGridViewHolder mediaGridViewHolder, int i) {
        super(0);
        this.position = i;
        this.owner = mediaGridViewHolder;
    }

    @Override
    public Object invoke() {
        this.owner.callback.onSelectionChanged(this.position, Boolean.FALSE, -1);
        if (this.owner.mediaList.size() == 0) {
            ((Activity) this.owner.launchable).finish();
        }
        return Unit.INSTANCE;
    }
}
