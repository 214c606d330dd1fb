/*
 * Opens the upload preview for a tapped grid cell. It flattens the holder's list into the static
 * previewMedia list and finds the tapped item's position in that flat list. It hands over the
 * delete callback and the original list through static fields, then launches the activity with
 * that position through the holder's launcher.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.netease.boo.ui.upload.UploadPreviewActivity;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class UploadPreviewLaunchHandler extends Lambda implements Function1 {
    public final MediaGridViewHolder launchable;
    public final UploadMedia media;

    public UploadPreviewLaunchHandler(MediaGridViewHolder holder, UploadMedia media) {
        super(1);
        this.launchable = holder;
        this.media = media;
    }

    @Override
    public Object invoke(Object object) {
        View view = (View)object;
        Intrinsics.checkNotNullParameter(view, "it");
        Collection<ListItem> items = this.launchable.mediaList;
        // If the tapped media is never found, the preview opens at index 0.
        int index = 0;
        // Does nothing when the holder's list is null or empty.
        if (items != null && !items.isEmpty()) {
            UploadPreviewActivity companion = UploadPreviewActivity.Companion;
            MediaGridViewHolder holder = this.launchable;
            Launchable launcher = holder.launchable;
            UploadMedia media = this.media;
            List<ListItem> mediaList = holder.mediaList;
            Function3<Integer, Boolean, Integer, Unit> onDeleteListener = holder.callback;
            Integer requestCode = holder.requestCode;
            Intrinsics.checkNotNullParameter(launcher, "launchable");
            Intrinsics.checkNotNullParameter(media, "media");
            Intrinsics.checkNotNullParameter(mediaList, "mediaList");
            Intrinsics.checkNotNullParameter(onDeleteListener, "onDeleteListener");
            // Flattens the grid items into the preview list and finds where the tapped media lands.
            Iterator<ListItem> iterator = mediaList.iterator();
            int position = 0;
            while (iterator.hasNext()) {
                ListItem item = iterator.next();
                ItemType type = item.type;
                if (type == ItemType.MEDIA) {
                    if (Intrinsics.areEqual(item, media)) {
                        // index is the flat position, so items expanded from earlier groups shift
                        // it. With a media row, then a group of 3, then a media row, the second
                        // media row gets index 4.
                        index = position;
                    }
                    // Entries are appended to previewMedia. The index counts from this call's
                    // first entry, so it points at the tapped item only if the list starts empty.
                    UploadPreviewActivity.previewMedia.add((UploadMedia)item);
                    position++;
                    continue;
                }
                if (type == ItemType.LOCAL_MORE_MEDIA) {
                    // The whole group is added. Its inner items are counted in the position but
                    // are never compared with the tapped media.
                    MoreMediaGroup group = (MoreMediaGroup)item;
                    UploadPreviewActivity.previewMedia.addAll(group.mediaItems);
                    position += group.mediaItems.size();
                }
            }
            // Set before launching so the new activity can read them; they are not put in the
            // intent.
            UploadPreviewActivity.onDeleteListener = onDeleteListener;
            UploadPreviewActivity.mediaList = mediaList;
            Intent intent = new Intent(launcher.context(), UploadPreviewActivity.class);
            intent.putExtra("arg_media_index", index);
            launcher.launch(intent, requestCode);
        }
        return Unit.INSTANCE;
    }
}
