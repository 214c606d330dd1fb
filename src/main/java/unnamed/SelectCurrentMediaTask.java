/*
 * Finds where the activity's current media item sits in the preview list, reports that spot to
 * onMediaChanged, then removes the item. Top-level MEDIA entries are matched directly.
 * LOCAL_MORE_MEDIA groups are searched inside, and a match there is reported together with its
 * index within the group. Scanning stops at the first match.
 */
package unnamed;

import com.netease.boo.ui.upload.UploadPreviewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectCurrentMediaTask extends Lambda implements Function0 {
    
    public final UploadPreviewActivity activity;
    
    public SelectCurrentMediaTask(UploadPreviewActivity activity) {
        super(0);
        this.activity = activity;
    }
    
    @Override
    public Object invoke() {
        int position = 0;
        // position counts every preview entry of any type, so it is the entry's index in
        // previewItems, not an index among media items.
        for (final ListItem listItem : UploadPreviewActivity.previewItems) {
            if (listItem.type == ItemType.MEDIA) {
                // The current item is looked up again for each entry by indexing mediaList with
                // currentIndex, so that index must be in range or List.get throws.
                if (Intrinsics.areEqual(listItem, UploadPreviewActivity.mediaList.get(activity.currentIndex))) {
                    final ThreeArgFunction onMediaChanged = UploadPreviewActivity.onMediaChanged;
                    if (onMediaChanged != null) {
                        // A false flag and -1 mean a top-level hit with no nested index.
                        onMediaChanged.apply(position, false, -1);
                    }
                    
                    // The callback runs before the removal, so it sees the list while the item is
                    // still present.
                    UploadPreviewActivity.removeItemAt(activity, activity.currentIndex);
                    break;
                }
            } else if (listItem.type == ItemType.LOCAL_MORE_MEDIA) {
                int nestedPosition = 0;
                for (final MediaItem mediaItem : ((LocalMoreMedia) listItem).items) {
                    if (Intrinsics.areEqual(mediaItem, UploadPreviewActivity.mediaList.get(activity.currentIndex))) {
                        final ThreeArgFunction onMediaChanged = UploadPreviewActivity.onMediaChanged;
                        if (onMediaChanged != null) {
                            // position is the group's index in the preview list, and
                            // nestedPosition is the item's index inside that group.
                            onMediaChanged.apply(position, true, nestedPosition);
                        }
                        
                        UploadPreviewActivity.removeItemAt(activity, activity.currentIndex);
                        // Returning here ends both loops at once; the top-level case uses break
                        // because only one loop is open there.
                        return Unit.INSTANCE;
                    }
                    nestedPosition++;
                }
            }
            position++;
        }
    
        // If nothing matches, no callback fires and nothing is removed.
        return Unit.INSTANCE;
    }
}
