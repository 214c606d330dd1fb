/*
 * Compares an old and a new list of ListItem for DiffUtil, matching items only by their identity
 * fields and never reporting a content change. Description items match on their people value, and
 * media items match on both id and media hash.
 */
package unnamed;

import com.netease.boo.ui.batch.adapter.BatchMediaAdapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ListDiffCallback extends DiffUtil.Callback {
    public final List<ListItem> oldList;
    public final List<ListItem> newList;
    public final BatchMediaAdapter adapter;

    public ListDiffCallback(List<ListItem> list, List<ListItem> list2, BatchMediaAdapter batchMediaAdapter) {
        this.oldList = list;
        this.newList = list2;
        this.adapter = batchMediaAdapter;
    }

    @Override
    public int getOldListSize() {
        // The old size is taken from the adapter's current items rather than from oldList, and
        // areItemsTheSame indexes oldList with positions below that size.
        return this.adapter.getItems().size();
    }

    @Override
    public boolean areContentsTheSame(int i, int i2) {
        // Always true, so DiffUtil reports no change for any matched pair.
        return true;
    }

    @Override
    public boolean areItemsTheSame(int i, int i2) {
        ListItem listItem = this.oldList.get(i);
        ListItem listItem2 = this.newList.get(i2);
        // Intrinsics.areEqual is null-safe, so two null people values count as equal.
        if ((listItem instanceof DescriptionItem) && (listItem2 instanceof DescriptionItem)) {
            return Intrinsics.areEqual(((DescriptionItem) listItem).getPeople(), ((DescriptionItem) listItem2).getPeople());
        }
        if (!(listItem instanceof BatchMediaItem) || !(listItem2 instanceof BatchMediaItem)) {
            return false;
        }
        BatchMediaItem batchMediaItem = (BatchMediaItem) listItem;
        String str = batchMediaItem.media.getId();
        BatchMediaItem batchMediaItem2 = (BatchMediaItem) listItem2;
        // Media items match only when both id and media hash are equal, and any mixed pair of item
        // types never matches.
        if (Intrinsics.areEqual(str, batchMediaItem2.media.getId())) {
            return Intrinsics.areEqual(batchMediaItem.media.getMediaHash(), batchMediaItem2.media.getMediaHash());
        }
        return false;
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }
}
