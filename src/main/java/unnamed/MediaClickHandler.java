/*
 * Handles a tap on one image slot of a media grid row. If the slot's index falls inside the row's
 * content list, it finds the same item in the full media list from the adapter. It then opens the
 * preview screen at that position, passing the whole list, the child, the row position and the
 * page source.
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaClickHandler extends Lambda implements Function1 {
    /**
     * Position of the image slot among the grid's children, fixed when the holder wires up its
     * click actions.
     */
    public final int index;
    public final MediaItemViewHolder2 holder;

    public MediaClickHandler(int index, MediaItemViewHolder2 holder) {
        super(1);
        this.index = index;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        boolean validIndex;
        // Taps on slots beyond the row's content do nothing; for example, index 3 does nothing
        // when the content has 2 items.
        if (index >= 0) {
            MediaItemSelection data = holder.mediaData;
            if (data == null) {
                Intrinsics.throwUninitializedPropertyAccessException("data");
                throw null;
            }
            validIndex = index < data.content.size();
        } else {
            validIndex = false;
        }

        if (validIndex) {
            List<Media> allMedia = holder.mediaProvider.getAllMedia();
            MediaItemViewHolder2 owner = holder;
            int i = index;
            int indexFound = 0;
            Iterator iterator = allMedia.iterator();

            // Walks allMedia, counting positions. An item matches only when both its media hash
            // and its batch ID equal those of the tapped item. Running out of items sets
            // indexFound to -1.
            while (true) {
                if (!iterator.hasNext()) {
                    indexFound = -1;
                    break;
                }

                Media media = (Media) iterator.next();
                MediaItemSelection data = owner.mediaData;
                if (data == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
                boolean sameMedia;
                if (Intrinsics.areEqual(media.getMediaHash(), data.content.get(i).getMediaHash())) {
                    MediaItemSelection currentData = owner.mediaData;
                    if (currentData == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("data");
                        throw null;
                    }
                    sameMedia = Intrinsics.areEqual(media.getBatchId(), currentData.content.get(i).getBatchId());
                } else {
                    sameMedia = false;
                }

                if (sameMedia) {
                    break;
                }

                indexFound += 1;
            }

            // With no match the preview is not opened. If child is unset, an exception is thrown
            // before launching.
            if (indexFound >= 0) {
                Child child = holder.child;
                if (child == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("child");
                    throw null;
                }
                MediaPreviewActivity.launch(holder.ctx, holder.position, indexFound, allMedia, child, holder.source);
            }
        }

        return Unit.INSTANCE;
    }
}
