/*
 * Adapts a flat list of group rows and media rows into a RecyclerView for choosing media in batch.
 * Each entry's type picks one of two view types, onCreateViewHolder builds the matching holder,
 * and the payload-aware bind fills it. Media holders receive the click, select, selection-change
 * and select-all callbacks given to the constructor. The adapter's selectionMode flag decides on
 * each bind whether the check box shows, and getSelectedMedia walks the same list to collect what
 * the user picked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.server.DelMedia;
import com.netease.boo.util.view.AspectRatioFrameLayout;
import com.netease.qin.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BatchMediaAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Function0<Unit> onLongPress;
    public final Function0<Boolean> onSelectAll;
    public final Function1<Integer, Unit> onItemClick;
    public final Function1<Integer, Unit> onItemSelect;
    public final Function1<MediaListItem, Unit> onSelectChanged;
    public final CoroutineScope scope;
    /**
     * Read on every count, type and bind call, so replacing it needs a matching notify call on the
     * adapter for the RecyclerView to stay in step.
     */
    public List<? extends ListItem> items;
    /**
     * Read only at bind time, so a change shows on each row as it is rebound.
     */
    public boolean selectionMode;
    public boolean allSelected;

    public BatchMediaAdapter2(List<? extends ListItem> list, CoroutineScope coroutineScope, Function1<? super Integer, Unit> singleArgFunction, Function1<? super Integer, Unit> singleArgFunction2, Function1<? super MediaListItem, Unit> singleArgFunction3, Function0<Boolean> resultSupplier, Function0<Unit> resultSupplier2) {
        this.scope = coroutineScope;
        this.items = list;
        this.onItemClick = (Function1<Integer, Unit>) singleArgFunction;
        this.onItemSelect = (Function1<Integer, Unit>) singleArgFunction2;
        this.onSelectChanged = (Function1<MediaListItem, Unit>) singleArgFunction3;
        this.onSelectAll = resultSupplier;
        this.onLongPress = resultSupplier2;
    }

    /**
     * Keeps list order and skips group rows, unselected rows and media rows whose media is null;
     * an empty list or no selection gives an empty list, never null.
     */
    public final List<DelMedia> getSelectedMedia() {
        List<? extends ListItem> list = this.items;
        ArrayList<DelMedia> arrayList = new ArrayList<>();
        for (ListItem listItem : list) {
            MediaListItem mediaListItem = null;
            if (listItem instanceof MediaListItem) {
                MediaListItem mediaListItem2 = (MediaListItem) listItem;
                if (mediaListItem2.selected) {
                    mediaListItem = mediaListItem2;
                }
            }
            DelMedia delMedia = mediaListItem == null ? null : mediaListItem.media;
            if (delMedia != null) {
                arrayList.add(delMedia);
            }
        }
        return arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int i) {
        // Type 0 is a group header and 2 a media row; onCreateViewHolder must use the same
        // numbers, and any other item type throws here before a holder is made.
        ItemType type = this.items.get(i).type;
        if (type == ItemType.MEDIA) {
            return 2;
        }
        if (type == ItemType.GROUP) {
            return 0;
        }
        throw new IllegalArgumentException("Error item type on BatchMediaAdapter: " + this.items.get(i).type);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Left empty because RecyclerView calls the payload overload below, which handles both
        // full and partial binds.
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List<Object> list) {
        // A full bind arrives with an empty payload list; a partial one carries a Boolean as its
        // first payload, and only that case counts as a selection-only refresh, so other payload
        // types are bound like a full bind.
        Intrinsics.checkNotNullParameter(list, "payloads");
        if (viewHolder instanceof RecycleBinViewHolder) {
            RecycleBinViewHolder recycleBinViewHolder = (RecycleBinViewHolder) viewHolder;
            // Group rows must be RecycleBinItem instances, or this cast throws.
            RecycleBinItem recycleBinItem = (RecycleBinItem) this.items.get(i);
            Intrinsics.checkNotNullParameter(recycleBinItem, "item");
            TextView textView = recycleBinViewHolder.getTimeRemainTextView();
            // Shows the item's remaining days followed by a fixed suffix.
            textView.setText(recycleBinItem.days + "天后自动清除");
        } else if (viewHolder instanceof MediaViewHolder) {
            MediaViewHolder mediaViewHolder = (MediaViewHolder) viewHolder;
            MediaListItem mediaListItem = (MediaListItem) this.items.get(i);
            boolean z = this.selectionMode;
            Object orNull = list.isEmpty() ? null : list.get(0);
            Boolean bool = orNull instanceof Boolean ? (Boolean) orNull : null;
            Intrinsics.checkNotNullParameter(mediaListItem, "item");
            mediaViewHolder.item = mediaListItem;
            ItemMediaSelectorBinding mediaSelectorBinding = mediaViewHolder.viewBinding;
            // The second argument is true only on a Boolean payload bind.
            mediaViewHolder.updateCheckState(mediaListItem.selected, bool != null);
            if (z) {
                ImageView imageView = mediaSelectorBinding.getSelectorCheckBox();
                ViewExtensionsKt.fadeIn(imageView);
            } else {
                ImageView imageView2 = mediaSelectorBinding.getSelectorCheckBox();
                ViewExtensionsKt.setInvisible(imageView2);
            }
            // A payload means only the selection state changed, so the media is not reloaded.
            if (bool == null) {
                DelMedia delMedia = mediaListItem.media;
                // Width 0 means the view has not been laid out yet, so the load is posted to run
                // later and reads the width again then, instead of loading at size 0.
                if (mediaSelectorBinding.getThumbnailImageView().getWidth() == 0) {
                    mediaSelectorBinding.getRoot().post(() -> mediaViewHolder.loadThumbnail(delMedia, mediaSelectorBinding.getThumbnailImageView().getWidth()));
                } else {
                    mediaViewHolder.loadThumbnail(delMedia, mediaSelectorBinding.getThumbnailImageView().getWidth());
                }
                // Only video shows a duration, filled by a coroutine on the holder's scope; photos
                // and unknown types hide the text so a reused video row keeps no old duration.
                String str = delMedia.mediaType;
                if (Intrinsics.areEqual(str, "video")) {
                    VideoDurationRenderCoroutine.renderVideoDuration(mediaViewHolder.coroutineScope, delMedia, mediaViewHolder);
                } else if (Intrinsics.areEqual(str, "photo")) {
                    TextView textView2 = mediaViewHolder.viewBinding.getVideoTimeTextView();
                    ViewExtensionsKt.setGone(textView2);
                } else {
                    TextView textView3 = mediaViewHolder.viewBinding.getVideoTimeTextView();
                    ViewExtensionsKt.setGone(textView3);
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder recycleBinViewHolder;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Must stay in step with getItemViewType: 0 inflates the recycle bin group header, 2 the
        // media selector, and anything else throws.
        if (i != 0) {
            if (i == 2) {
                ItemMediaSelectorBinding inflate = ItemMediaSelectorBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                recycleBinViewHolder = new MediaViewHolder(inflate, this.scope, this.onItemClick, this.onItemSelect, this.onSelectChanged, this.onSelectAll);
            } else {
                throw new IllegalArgumentException("Error item type on BatchMediaAdapter: " + i);
            }
        } else {
            View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group_recycle_bin_selector, viewGroup, false);
            TextView textView = (TextView) inflate2.findViewById(R.id.timeRemainTextView);
            // The header layout must contain timeRemainTextView; without it no holder is built and
            // the exception names the missing resource.
            if (textView != null) {
                recycleBinViewHolder = new RecycleBinViewHolder(inflate2, textView);
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(R.id.timeRemainTextView)));
            }
        }
        return recycleBinViewHolder;
    }
}
