/*
 * Removes one local media item from the upload screen. It lowers the activity's video or image
 * counter by type, then deletes the first entry with the same URI from the shared selection
 * tracker. Last, it has the activity refresh its counts.
 */
package unnamed;

import com.netease.boo.model.LocalMedia;
import com.netease.boo.model.MediaType;

import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class LocalMediaRemover extends Lambda implements Function1 {
    public final UploadInfoActivity owner;

    public LocalMediaRemover(UploadInfoActivity owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object obj) {
        LocalMedia it = (LocalMedia) obj;
        Intrinsics.checkNotNullParameter(it, "localMedia");
        // Types other than VIDEO and IMAGE change neither counter.
        if (MediaType.VIDEO == it.getType()) {
            owner.videoCount--;
        } else if (MediaType.IMAGE == it.getType()) {
            owner.imageCount--;
        }
        Iterator iterator = SelectionTrackerHolder.get().items.iterator();
        while (iterator.hasNext()) {
            if (Intrinsics.areEqual(((LocalMediaItem) iterator.next()).data.getUri(), it.getUri())) {
                iterator.remove();
                // Stops at the first match, so any further entries with the same URI stay
                // selected.
                break;
            }
        }
        // Runs after both the counters and the tracker are updated, so the refresh sees the new
        // state.
        owner.updateUploadCounts();
        return Unit.INSTANCE;
    }
}
