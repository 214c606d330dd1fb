/*
 * Kotlin click handler that opens the media preview screen at the clicked item. It fetches the
 * full media list from the view holder's callbacks. It finds the clicked item's index by matching
 * both id and media hash. It then starts MediaPreviewActivity with that index, the list, the child
 * and the holder's position and source. If no item matches, nothing is opened.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Child;
import com.netease.boo.model.Media;
import com.netease.boo.ui.MediaPreviewActivity;

import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MediaPreviewClickListener extends Lambda implements Function1 {
    public final UploadStateViewHolder viewHolder;
    public final Child child;
    public final Media media;

    public MediaPreviewClickListener(UploadStateViewHolder uploadStateViewHolder, Child child, Media media) {
        super(1);
        this.viewHolder = uploadStateViewHolder;
        this.child = child;
        this.media = media;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        List<Media> mediaList = viewHolder.callbacks.getAllMedia();
        Media target = this.media;
        Iterator<Media> it = mediaList.iterator();
        // Linear search: i ends at the first matching index, or at -1 once the iterator runs out.
        // For a list [A, B, C] where B matches, i is 1.
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            }
            Media item = it.next();
            // Both fields must match; Intrinsics.areEqual treats two nulls as equal.
            if (Intrinsics.areEqual(item.getId(), target.getId()) && Intrinsics.areEqual(item.getMediaHash(), target.getMediaHash())) {
                break;
            } else {
                i++;
            }
        }
        if (i >= 0) {
            MediaPreviewActivity.start(this.viewHolder.launchable, this.viewHolder.position, i, mediaList, this.child, this.viewHolder.from);
        }
        return Unit.INSTANCE;
    }
}
