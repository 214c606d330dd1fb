/*
 * View holder for a grid cell of upload media, holding the item list, the host launchable and a
 * callback that takes a position, a flag and a number. The constructor loads the placeholder and
 * error drawables and the corner radius from resources once per holder. deleteMedia calls the
 * callback directly, while openPreview builds a flat media list and hands the same callback to the
 * preview screen.
 */
package unnamed;

import com.bumptech.glide.request.RequestListener;
import com.netease.boo.ui.upload.UploadPreviewActivity;
import java.util.ArrayList;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.qin.R;

import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class MediaGridViewHolder extends RecyclerView.ViewHolder {

    public final Launchable launchable;

    public final int position;

    public final CoroutineScope coroutineScope;

    public final List<ListItem> mediaList;

    public final View itemView;

    public final Function3<Integer, Boolean, Integer, Unit> callback;

    public final Drawable placeholderDrawable;

    public final Drawable errorDrawable;

    public final int cornerRadius;

    public MediaGridViewHolder(Launchable launchable, int position, CoroutineScope coroutineScope,
                               List<ListItem> mediaList, View itemView,
                               Function3<? super Integer, ? super Boolean, ? super Integer, Unit> callback) {
        super(itemView);
        Intrinsics.checkNotNullParameter(launchable, "launchable");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(mediaList, "mediaList");
        this.launchable = launchable;
        this.position = position;
        this.coroutineScope = coroutineScope;
        this.mediaList = mediaList;
        this.itemView = itemView;
        this.callback = (Function3<Integer, Boolean, Integer, Unit>) callback;

        this.placeholderDrawable = itemView.getResources().getDrawable(R.drawable.image_placeholder_round_corner, null);
        this.errorDrawable = itemView.getResources().getDrawable(R.drawable.image_placeholder_error, null);
        // getDimension returns pixels as a float, and the cast truncates the fraction.
        this.cornerRadius = (int) itemView.getResources().getDimension(R.dimen.image_corner_radius);
    }

    /** Removes the cell's media from the upload (it stays on the phone). */
    public final void deleteMedia(int position) {
        // Sends the given position with false and 0 as the other two callback arguments.
        callback.invoke(position, false, 0);
    }

    /** Opens the selected media full screen, at this one; the preview can remove media too. */
    public final void openPreview(UploadMediaItem item) {
        // Flattens mediaList: single media items are added as they are, each LocalMoreMediaItem
        // expands to its contained items, and other item kinds are skipped.
        List<UploadMediaItem> media = new ArrayList<>();
        for (ListItem listItem : mediaList) {
            if (listItem instanceof UploadMediaItem) {
                media.add((UploadMediaItem) listItem);
            } else if (listItem instanceof LocalMoreMediaItem) {
                media.addAll(((LocalMoreMediaItem) listItem).getMediaItems());
            }
        }
        // indexOf gives -1 when the item is not in the flattened list. The holder's fixed position
        // and the original list go along with the flattened one.
        UploadPreviewActivity.launch(launchable, mediaList, media, media.indexOf(item), position, callback);
    }

    public final RequestListener<Drawable> loadListener = null;

    public final View getContainerView() {
        return itemView;
    }
}
