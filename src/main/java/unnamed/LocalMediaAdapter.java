/*
 * Drives a RecyclerView grid of local media rows split into groups. Each group opens with a header
 * row spanning three columns, while a media cell spans one. Selection lives in a SelectionTracker
 * from SelectionTrackerHolder: single cells go through setItemSelected and whole groups through
 * the handler built for each header holder. Both refresh the touched rows with a MediaItemPayload
 * and report to groupSelectionListener. Clicking a cell opens LocalMediaPreviewActivity, passing
 * the media list through a static field and only the start index through the intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Child;
import com.netease.boo.model.LocalMedia;
import com.netease.boo.model.MediaType;
import com.netease.boo.network.response.VipTicketResp;
import com.netease.boo.ui.LocalMediaPreviewActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class LocalMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only privilegesChecker is null-checked here. hasFlaggedChild and spanSizeLookup are computed
     * once, so later changes to the confirmed children are not seen by this adapter.
     */
    public LocalMediaAdapter(List<? extends ListItem> items, Launchable launchable, int requestCode, UploadPrivilegesChecker privilegesChecker, CoroutineScope uploadHelper, Function0<Unit> onBeforePreview) {
        Intrinsics.checkNotNullParameter(privilegesChecker, "privilegesChecker");
        
        this.items = items;
        this.launchable = launchable;
        this.requestCode = requestCode;
        this.privilegesChecker = privilegesChecker;
        this.uploadHelper = uploadHelper;
        this.onBeforePreview = onBeforePreview;
        
        // The group handler also calls SelectionTrackerHolder.get() directly for its 100-item
        // warning, apart from this field.
        this.groupManager = SelectionTrackerHolder.get();
        List<Child> children = ChildrenRepository.INSTANCE.getConfirmedChildren();
        // True when any confirmed child isVip, and false for an empty list. The value is handed to
        // every media view holder created later.
        boolean flaggedFound = false;
        if (!children.isEmpty()) {
            for (Child child : children) {
                if (child.isVip()) {
                    flaggedFound = true;
                    break;
                }
            }
        }
        this.hasFlaggedChild = flaggedFound;
        this.spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Reads items at layout time, so it follows the current list. Example: a GROUP row
                // gets 3 spans, a LOCAL_MEDIA row gets 1, and any other type throws
                // IllegalArgumentException.
                ItemType type = LocalMediaAdapter.this.items.get(i).type;
                int i2 = 3;
                if (type != ItemType.GROUP) {
                    if (type != ItemType.LOCAL_MEDIA) {
                        throw new IllegalArgumentException();
                    }
                    i2 = 1;
                }
                return i2;
            }
        };
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // GROUP maps to view type 1, the header holder. Every other type maps to 0, which
        // onCreateViewHolder turns into a media holder and onBindViewHolder casts to
        // LocalMediaItem.
        return this.items.get(i).type == ItemType.GROUP ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The span lookup is installed only when a GridLayoutManager is already set at attach
        // time. With any other manager, headers are not widened.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(this.spanSizeLookup);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Full bind: media cells get a null payload, so they redraw from scratch rather than just
        // their selection state.
        if (holder instanceof MediaViewHolder3) {
            ((MediaViewHolder3) holder).bind((LocalMediaItem) this.items.get(position), null);
        } else if (holder instanceof GroupHeaderViewHolder) {
            ((GroupHeaderViewHolder) holder).bind((GroupItem) this.items.get(position));
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        if (holder instanceof MediaViewHolder3) {
            MediaViewHolder3 mediaViewHolder = (MediaViewHolder3) holder;
            LocalMediaItem localMediaItem = (LocalMediaItem) this.items.get(position);
            // Only the first payload is looked at, and only if it is a MediaItemPayload. Anything
            // else falls back to a null payload, the same as a full bind.
            Object obj = payloads.isEmpty() ? null : payloads.get(0);
            mediaViewHolder.bind(localMediaItem, obj instanceof MediaItemPayload ? (MediaItemPayload) obj : null);
        } else if (holder instanceof GroupHeaderViewHolder) {
            ((GroupHeaderViewHolder) holder).bind((GroupItem) this.items.get(position));
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder viewHolder;
        // View type 1 builds a header holder wired to the group selection handler. Type 0 builds a
        // media cell wired to preview and selection callbacks, and any other value throws.
        if (viewType != 0) {
            if (viewType == 1) {
                View inflateViewWithDefaults = ViewExtensionsKt.inflateView(parent, com.netease.qin.R.layout.item_local_album_date_group);

                // Selects or deselects every media item of the group that starts at the given position
                final class GroupSelectionHandler extends Lambda implements Function2 {
                    /**
                     * Takes the header's adapter position and the wanted state. It collects the
                     * group's media items, shows limit warnings when selecting, updates the
                     * tracker, refreshes the group's rows and notifies groupSelectionListener.
                     */
                    @Override
                    public Object invoke(Object o1, Object o2) {
                        int groupPosition = ((Number) o1).intValue();
                        boolean selected = (Boolean) o2;
                        LocalMediaAdapter adapter = LocalMediaAdapter.this;
                        List<? extends ListItem> allItems = adapter.items;
                        ArrayList groupItems = new ArrayList<>();
                        // Scans from the header position to the end of the list. Media items are
                        // collected until a second header is reached.
                        // The group's own header is passed first; the next header ends the group
                        int remainingHeaders = 1;
                        // Trace for items [H0, M1, M2, H3, M4] and groupPosition 0: H0 drops
                        // remainingHeaders to 0, M1 and M2 are collected, and H3 drops it to -1
                        // and stops the scan. The last group runs to the end of the list.
                        for (int index = groupPosition; index < allItems.size(); index++) {
                            ListItem item = allItems.get(index);
                            if (item instanceof LocalMediaItem) {
                                groupItems.add(item);
                                continue;
                            }
                            // The && limits the decrement to header rows. Rows that are neither
                            // media nor header are skipped without counting.
                            if (item instanceof GroupItem && --remainingHeaders < 0) {
                                break;
                            }
                        }
                        // This block only informs the user. It never returns early, so the tracker
                        // update below runs whatever it shows.
                        if (selected) {
                            UploadPrivilegesChecker checker = adapter.privilegesChecker;
                            Child child = ChildrenRepository.INSTANCE.getCurrentChild();
                            Intrinsics.checkNotNull(child);
                            ArrayList<LocalMedia> unselectedMedia = new ArrayList<>();
                            for (Object o : groupItems) {
                                LocalMediaItem mediaItem = (LocalMediaItem) o;
                                // Already-selected media are left out, so only the items this
                                // click would add are checked.
                                LocalMedia media = !mediaItem.selected ? mediaItem.data : null;
                                if (media != null) {
                                    unselectedMedia.add(media);
                                }
                            }
                            Objects.requireNonNull(checker);
                            Intrinsics.checkNotNullParameter(child, "child");
                            Intrinsics.checkNotNullParameter(unselectedMedia, "localMedia");
                            int alreadySelected = SelectionTrackerHolder.get().items.size();
                            int countable = 0;
                            for (LocalMedia media : unselectedMedia) {
                                if (media.isSelectable()) {
                                    countable++;
                                }
                            }
                            // Example: 95 items already tracked plus 8 selectable new ones gives
                            // 103, which is above 100. The limit toast appears and the upload
                            // checks below are skipped.
                            int total = alreadySelected + countable;
                            if (100 < total) {
                                Context context = checker.getContext();
                                Toast.makeText(context,
                                        context.getString(com.netease.qin.R.string.local_media_preview_selecting_limit_exceeded,
                                        Integer.valueOf(100)), Toast.LENGTH_LONG).show();
                            } else {
                                boolean hasVideo = false;
                                for (LocalMedia media : unselectedMedia) {
                                    if (media.getType() == MediaType.VIDEO) {
                                        hasVideo = true;
                                        break;
                                    }
                                }
                                int remaining = checker.getRemainingUploadCount(child);
                                // The dialog needs child.wouldExceedLimit(0L), the basic_upload
                                // privilege and no cached ticket under the child's id. It then
                                // opens only if a new item is a video, no uploads remain, or fewer
                                // than total remain. Example: remaining 10 and total 12 gives -2,
                                // so the dialog opens with 10.
                                if (child.wouldExceedLimit(0L) && child.getPrivileges().contains("basic_upload")) {
                                    Map<String, VipTicketResp> tickets = checker.getTicketCache();
                                    if ((tickets != null ? tickets.get(child.getId()) : null) == null
                                            && (hasVideo || remaining <= 0 || remaining - total < 0)) {
                                        checker.showLimitDialog(child, remaining);
                                    }
                                }
                            }
                        }
                        if (selected) {
                            SelectionTracker<LocalMediaItem, GroupItem> manager = adapter.groupManager;
                            Objects.requireNonNull(manager);
                            Intrinsics.checkNotNullParameter(groupItems, "groupItems");
                            // findGroup is keyed by the header position, and the returned
                            // GroupInfo is changed in place.
                            SelectionTracker.GroupInfo<GroupItem> group = manager.findGroup(groupPosition);
                            int initialCount = manager.items.size();
                            boolean limitReached = false;
                            int count = initialCount;
                            for (Object o : groupItems) {
                                ListItem item = (ListItem) o;
                                // Only attached, inactive items are added. Once maxItemCount is
                                // hit, limitReached stays true and every later item is skipped.
                                // Example: with max 100, 98 tracked and five new items, two are
                                // added and the third sets the flag, so selectedCount grows by 2
                                // and the header stays unselected.
                                if (!limitReached) {
                                    Selectable selectable = (Selectable) item;
                                    if (selectable.isAttached() && !selectable.isActive()) {
                                        Integer maxCount = manager.maxItemCount;
                                        if (maxCount != null && count >= maxCount.intValue()) {
                                            limitReached = true;
                                            continue;
                                        }
                                        count++;
                                        manager.addOrReplaceItem((LocalMediaItem) item);
                                        selectable.setFlag(true);
                                    }
                                }
                            }
                            // The header is marked selected only when every candidate fit under
                            // the limit.
                            group.selectedCount = count - initialCount + group.selectedCount;
                            ((Selectable) group.data).setFlag(!limitReached);
                        } else {
                            // Deselecting removes every active item of the group from the tracker,
                            // then zeroes the group count and clears the header flag. No limit
                            // checks apply.
                            SelectionTracker<LocalMediaItem, GroupItem> manager = adapter.groupManager;
                            Objects.requireNonNull(manager);
                            Intrinsics.checkNotNullParameter(groupItems, "groupItems");
                            SelectionTracker.GroupInfo<GroupItem> group = manager.findGroup(groupPosition);
                            for (Object o : groupItems) {
                                ListItem item = (ListItem) o;
                                Selectable selectable = (Selectable) item;
                                if (selectable.isActive()) {
                                    selectable.setFlag(false);
                                    manager.removeItem((LocalMediaItem) item);
                                }
                            }
                            group.selectedCount = 0;
                            ((Selectable) group.data).setFlag(false);
                        }
                        // The group is looked up again after the update. Its rows from start up to
                        // end are refreshed with a selection-only payload (selectionChanged true,
                        // reBound false), so cells update without a full rebind.
                        SelectionTracker.GroupInfo<GroupItem> changed = adapter.groupManager.findGroup(groupPosition);
                        int start = changed.start;
                        int itemCount = changed.end - changed.start;
                        MediaItemPayload payload = new MediaItemPayload(true, false);
                        adapter.notifyItemRangeChanged(start, itemCount, payload);
                        Function2 listener = adapter.groupSelectionListener;
                        if (listener != null) {
                            // The listener gets start + 1 and every collected media item of the
                            // group, including items already selected or skipped by the limit.
                            listener.invoke(start + 1, groupItems);
                        }
                        return Unit.INSTANCE;
                    }

                    public GroupSelectionHandler() {
                        super(2);
                    }
                }
                GroupSelectionHandler groupSelectionHandler = new GroupSelectionHandler();
                viewHolder = new GroupHeaderViewHolder(inflateViewWithDefaults, groupSelectionHandler);
            } else {
                throw new IllegalArgumentException();
            }
        } else {
            // Media cells are built in code rather than inflated. The holder gets the adapter's
            // coroutine scope for its jobs, which onViewRecycled cancels.
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            BatchMediaFrameLayout batchMediaFrameLayout = new BatchMediaFrameLayout(context, null, 0, 1);
            CoroutineScope taskScope = this.uploadHelper;

            // Opens the preview screen with all media items, starting at the clicked one
            final class PreviewClickHandler extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o1) {
                    // Maps the clicked row's adapter position to its index in a media-only list by
                    // matching URI strings. The first match wins, and 0 is used if none matches.
                    // Example: for rows [H, Ma, Mb, H, Mc], a click at 4 gives media list [Ma, Mb,
                    // Mc] and index 2.
                    int position = ((Number) o1).intValue();
                    LocalMediaItem clickedItem = (LocalMediaItem) LocalMediaAdapter.this.items.get(position);
                    Iterable allItems = LocalMediaAdapter.this.items;
                    ArrayList mediaItems = new ArrayList<>();
                    for (Object o : allItems) {
                        if (o instanceof LocalMediaItem) {
                            mediaItems.add(o);
                        }
                    }
                    List previewItems = new ArrayList<>(mediaItems);
                    int mediaIndex = 0;
                    int index = 0;
                    for (Object o : previewItems) {
                        int next = index + 1;
                        LocalMediaItem item = (LocalMediaItem) o;
                        if (Intrinsics.areEqual(clickedItem.data.getUriString(), item.data.getUriString())) {
                            mediaIndex = index;
                            break;
                        }
                        index = next;
                    }
                    // onBeforePreview runs before the intent is built and the activity launched.
                    LocalMediaAdapter.this.onBeforePreview.invoke();
                    LocalMediaAdapter adapter = LocalMediaAdapter.this;
                    Launchable launchable = adapter.launchable;
                    Integer requestCode = adapter.requestCode;
                    Intrinsics.checkNotNullParameter(launchable, "launchable");
                    Intrinsics.checkNotNullParameter(previewItems, "data");
                    Intent intent = new Intent(launchable.getContext(), LocalMediaPreviewActivity.class);
                    intent.putExtra("media_index", mediaIndex);
                    // The list goes through a static field, not the intent. It must be set before
                    // launchActivity, since the preview screen and MediaPreviewPageListener read
                    // it from there.
                    LocalMediaPreviewActivity.mediaItems = previewItems;
                    launchable.launchActivity(intent, requestCode);
                    return Unit.INSTANCE;
                }

                public PreviewClickHandler() {
                    super(1);
                }
            }
            PreviewClickHandler previewClickHandler = new PreviewClickHandler();

            final class ItemSelectionHandler extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o1, Object o2) {
                    // Forwards a cell's selection event to itemSelectionListener when one is set.
                    // With none set, the event is dropped.
                    int position = ((Number) o1).intValue();
                    LocalMediaItem localMediaItem = (LocalMediaItem) o2;
                    Intrinsics.checkNotNullParameter(localMediaItem, "localMediaItem");
                    Function2<? super Integer, ? super LocalMediaItem, Unit> listener = LocalMediaAdapter.this.itemSelectionListener;
                    if (listener != null) {
                        listener.invoke(position, localMediaItem);
                    }
                    return Unit.INSTANCE;
                }

                public ItemSelectionHandler() {
                    super(2);
                }
            }
            ItemSelectionHandler itemSelectionHandler = new ItemSelectionHandler();
            boolean hasFlaggedChild = this.hasFlaggedChild;

            final class ItemSelectionStateHandler extends Lambda implements kotlin.jvm.functions.Function3 {
                @Override
                public Object invoke(Object o1, Object o2, Object o3) {
                    // Delegates to setItemSelected. Its false result for a refused selection is
                    // not passed back to the holder.
                    int position = ((Number) o1).intValue();
                    LocalMediaItem localMediaItem = (LocalMediaItem) o2;
                    boolean selected = (Boolean) o3;
                    Intrinsics.checkNotNullParameter(localMediaItem, "localMediaItem");
                    LocalMediaAdapter.this.setItemSelected(position, localMediaItem, selected);
                    return Unit.INSTANCE;
                }

                public ItemSelectionStateHandler() {
                    super(3);
                }
            }
            ItemSelectionStateHandler itemSelectionStateHandler = new ItemSelectionStateHandler();
            viewHolder = new MediaViewHolder3(batchMediaFrameLayout, taskScope, previewClickHandler, itemSelectionHandler, hasFlaggedChild, itemSelectionStateHandler);
        }
        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Media cells cancel their running jobs when recycled. Headers need no cleanup, and any
        // other holder type throws.
        if (holder instanceof MediaViewHolder3) {
            ((MediaViewHolder3) holder).cancelJobs();
        } else if (!(holder instanceof GroupHeaderViewHolder)) {
            throw new IllegalArgumentException();
        }
    }

    public final ListItem getItem(int position) {
        // Returns null instead of throwing for positions out of range, such as -1 or items.size().
        return position >= 0 && position < this.items.size() ? this.items.get(position) : null;
    }

    /**
     * Selecting first asks privilegesChecker.canSelectMedia for the current child, which must be
     * non-null. A refusal returns false with nothing changed. Deselecting skips that check.
     */
    public final boolean setItemSelected(int position,LocalMediaItem localMediaItem,boolean selected) {
        Child child;
        if (selected) {
            UploadPrivilegesChecker uploadPrivilegesChecker = this.privilegesChecker;
            child = ChildrenRepository.INSTANCE.getCurrentChild();
            Intrinsics.checkNotNull(child);
            if (!uploadPrivilegesChecker.canSelectMedia(child,localMediaItem.data)) {
                return false;
            }
        }

        // A non-null result is a further position to refresh in full. The item itself then gets a
        // selection-only payload, and groupSelectionListener receives it as a one-item list. A
        // null result refreshes nothing and notifies no one.
        Integer result = selected ? this.groupManager.selectItem(localMediaItem, position) : this.groupManager.deselectItem(localMediaItem, position);
        if (result != null) {
            notifyItemChanged(result.intValue());
            notifyItemRangeChanged(position, 1, new MediaItemPayload(true, false));
            Function2<? super Integer, ? super List<LocalMediaItem>, Unit> function2 = this.groupSelectionListener;
            if (function2 != null) {
                function2.invoke(Integer.valueOf(position), java.util.Collections.singletonList(localMediaItem));
            }
        }

        // True means the selection was not refused, not that the tracker state changed.
        return true;
    }

    /**
     * Payload for partial binds: selectionChanged marks a selection update and reBound a full
     * rebind. The no-argument form sets both, while this adapter always sends (true, false).
     */
    public static final class MediaItemPayload {

        public MediaItemPayload() {
            this(true, true);
        }

        public MediaItemPayload(boolean z, boolean z2) {
            this.selectionChanged = z;
            this.reBound = z2;
        }

        @Override
        public boolean equals(Object obj) {
            boolean z;
            if (this != obj) {
                if (obj instanceof MediaItemPayload) {
                    MediaItemPayload mediaItemPayload = (MediaItemPayload) obj;
                    if (this.selectionChanged != mediaItemPayload.selectionChanged) {
                        z = false;
                    } else if (this.reBound != mediaItemPayload.reBound) {
                        z = false;
                    } else {
                        z = true;
                    }
                } else {
                    z = false;
                }
            } else {
                z = true;
            }

            return z;
        }

        @Override
        public int hashCode() {
            // Example hashes: (true, false) gives 31, (true, true) gives 32, (false, true) gives 1
            // and (false, false) gives 0. This matches equals, which compares both flags.
            int selectionChangedHash = this.selectionChanged ? 1 : 0;
            int i = selectionChangedHash * 31;
            int reBoundHash = this.reBound ? 1 : 0;
            return i + reBoundHash;
        }

        @Override
        public String toString() {
            return "MediaItemPayLoad(selectionChanged=" + this.selectionChanged + ", reBound=" + this.reBound + ")";
        }

        public final boolean selectionChanged;

        public final boolean reBound;
    }

    public final int requestCode;

    public final Launchable launchable;

    public final CoroutineScope uploadHelper;

    public final UploadPrivilegesChecker privilegesChecker;

    /**
     * Not final: replacing it requires notifying the adapter. Every position passed by holders and
     * the span lookup indexes into whatever list is current.
     */
    public List<? extends ListItem> items;

    public final boolean hasFlaggedChild;

    public final SelectionTracker<LocalMediaItem, GroupItem> groupManager;

    /**
     * Both listeners are optional and set from outside. When null, the events they would get are
     * dropped.
     */
    public Function2<? super Integer, ? super List<LocalMediaItem>, Unit> groupSelectionListener;

    public Function2<? super Integer, ? super LocalMediaItem, Unit> itemSelectionListener;

    public final Function0<Unit> onBeforePreview;

    public final GridLayoutManager.SpanSizeLookup spanSizeLookup;

}
