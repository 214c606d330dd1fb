/*
 * RecyclerView adapter that shows each MediaItemSelection as a grid of media cells.
 * getItemViewType turns an item's layoutType ordinal into one of five view-type codes, and
 * onCreateViewHolder maps that code back to a ViewType to build an ImageGridLayout inside a
 * MediaViewHolder. onBindViewHolder fills one grid child per media with a Glide load and a click
 * action. A click flattens the media of every item into one list, stores it in
 * TimeMediaPreviewActivity's static mediaList and launches that activity with the clicked index,
 * so the list must be set before the launch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Media;
import com.netease.boo.model.MediaType;
import com.netease.boo.ui.TimeMediaPreviewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.netease.boo.util.view.ViewType;
import com.netease.qin.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class TimeMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * launchable and requestCode are used only by the preview click that starts
     * TimeMediaPreviewActivity.
     */
    public final Launchable launchable;
    public final Context context;
    public final CoroutineScope coroutineScope;
    public final int requestCode;
    /**
     * Column count passed to each new ImageGridLayout as a plain int, so changing it affects only
     * holders created afterwards.
     */
    public int spanCount;
    /**
     * Backing list, read by position in every callback and flattened on each preview click;
     * replacing or changing it needs the usual RecyclerView notify calls.
     */
    public List<MediaItemSelection> items;

    public TimeMediaAdapter(Launchable launchable, Context context, CoroutineScope coroutineScope, int i, int i2, List<MediaItemSelection> list) {
        this.launchable = launchable;
        this.context = context;
        this.coroutineScope = coroutineScope;
        this.requestCode = i;
        this.spanCount = i2;
        this.items = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        MediaViewHolder mediaHolder = (MediaViewHolder) holder;
        MediaItemSelection data = items.get(position);
        Intrinsics.checkNotNullParameter(data, "data");
        FrameLayout v = mediaHolder.containerView;
        // Cells are matched to media by position, so the grid needs at least as many children as
        // the selection has media, and index must also stay below the holder's three placeholders.
        Iterator<Media> iterator = data.content.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Media media = iterator.next();
            int nextIndex = index + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE into negative values.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            View childAt = v.getChildAt(index);
            // Each bind resets the cell: it is faded in, and its foreground and upload-state
            // overlays are hidden.
            ViewExtensionsKt.fadeIn(childAt);
            View foreground = childAt.findViewById(R.id.foregroundView);
            ViewExtensionsKt.setGone(foreground);
            LinearLayout uploadStateLayout = (LinearLayout) childAt.findViewById(R.id.uploadStateLayout);
            ViewExtensionsKt.setGone(uploadStateLayout);

            // The requested URL size comes from the cell's layout-param width, which is negative
            // for MATCH_PARENT or WRAP_CONTENT.
            int width = childAt.getLayoutParams().width;
            // Glide shows this cell's own placeholder, cross-fades in over 300 ms and crops around
            // the media's face region using its original width and height.
            com.bumptech.glide.RequestBuilder request = Glide.with(v.getContext())
                    .load(MediaUtil.INSTANCE.resolveMediaUrl(media, width, "2"))
                    .placeholder(mediaHolder.placeholders.get(index))
                    .transition(DrawableTransitionOptions.withCrossFade(mediaHolder.fadeTransition))
                    .transform(new FaceRegionCenterCrop(media.getWidth(), media.getHeight(), media.getFaceRegion()));
            int mediaImageView = R.id.mediaImageView;
            request.into((ImageView) childAt.findViewById(mediaImageView));
            ((ImageView) childAt.findViewById(mediaImageView)).setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The click passes this cell's media to the holder's onMediaClick, which is
            // OpenPreviewAction for holders built by this adapter.
            ViewExtensionsKt.setClickAction(childAt, view -> mediaHolder.onMediaClick.invoke(media));

            // Only the media type with ordinal 0 is handled asynchronously; all others hide the video time label
            MediaType mediaType = media.getMediaType();
            // A null media type maps to -1, so its video time label is hidden.
            int typeIndex = mediaType == null ? -1 : mediaType.ordinal();
            if (typeIndex == 0) {
                BuildersKt.launch(mediaHolder.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new VideoDurationCoroutine(media, childAt));
            } else {
                TextView videoTimeView = (TextView) childAt.findViewById(R.id.videoTimeTextView);
                ViewExtensionsKt.setGone(videoTimeView);
            }
            index = nextIndex;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The codes run from 65296 to 65300 for ordinals 0 to 4, and onCreateViewHolder reverses
        // this; for example, ordinal 2 gives 65298 and then TYPE_THREE.
        int ordinal = items.get(position).layoutType.ordinal();
        switch (ordinal) {
            case 0:
                return 65296;
            case 1:
                return 65297;
            case 2:
                return 65298;
            case 3:
                return 65299;
            case 4:
                return 65300;
            default:
                // Any layoutType past ordinal 4 is rejected here, before a holder is created.
                throw new IllegalArgumentException("Unrecognized item type: " + items.get(position).layoutType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // A click handler is built for each holder and reads the adapter's items when clicked, so
        // it sees the current list rather than the one that existed at creation.
        final class OpenPreviewAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object obj) {
                Media media = (Media) obj;
                Intrinsics.checkNotNullParameter(media, "media");
                ArrayList list = new ArrayList();
                Iterator<MediaItemSelection> it = TimeMediaAdapter.this.items.iterator();
                while (it.hasNext()) {
                    // Flattening keeps the item order and the content order within each item; for
                    // example, items [a,b] and [c] give [a,b,c].
                    list.addAll(it.next().content);
                }
                int i = 0;
                Iterator it2 = list.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        i = -1;
                        break;
                    } else if (Intrinsics.areEqual(((Media) it2.next()).getId(), media.getId())) {
                        break;
                    } else {
                        i++;
                    }

                }
                TimeMediaAdapter adapter = TimeMediaAdapter.this;
                Launchable launchable = adapter.launchable;
                Integer requestCode = adapter.requestCode;
                List<Media> mediaList = CollectionsKt.toList(list);
                Intrinsics.checkNotNullParameter(launchable, "launchable");
                Intrinsics.checkNotNullParameter(mediaList, "mediaList");
                // The list reaches the activity through a static field rather than the Intent, so
                // it is assigned before the activity starts, and a later click overwrites it.
                TimeMediaPreviewActivity.mediaList = mediaList;
                Intent intent = new Intent(launchable.getContext(), TimeMediaPreviewActivity.class);
                intent.putExtra("arg_media_index", i);
                launchable.launchActivity(intent, requestCode);
                return Unit.INSTANCE;
            }

            public OpenPreviewAction() {
                super(1);
            }
        }

        // Only the five codes produced by getItemViewType are accepted, and any other viewType
        // throws.
        switch (viewType) {
            case 65296:
            case 65297:
            case 65298:
            case 65299:
            case 65300: {
                ViewType layoutType;
                switch (viewType) {
                    case 65296:
                        layoutType = ViewType.TYPE_ONE;
                        break;
                    case 65297:
                        layoutType = ViewType.TYPE_TWO;
                        break;
                    case 65298:
                        layoutType = ViewType.TYPE_THREE;
                        break;
                    case 65299:
                        layoutType = ViewType.TYPE_FOUR;
                        break;
                    case 65300:
                        layoutType = ViewType.TYPE_FIVE;
                        break;
                    default:
                        throw new IllegalArgumentException("Unrecognized albumLayoutType type: " + viewType);
                }
                return new MediaViewHolder(coroutineScope,
                        new ImageGridLayout(context, layoutType, spanCount),
                        new OpenPreviewAction());
            }
            default:
                throw new IllegalArgumentException("Unrecognized itemType type: " + viewType);
        }
    }

    public static final class MediaViewHolder extends RecyclerView.ViewHolder {

        public final CoroutineScope scope;
        public final ImageGridLayout containerView;
        public final Function1<Media, Unit> onMediaClick;
        public final List<Drawable> placeholders;
        public final DrawableCrossFadeFactory fadeTransition;

        public MediaViewHolder(CoroutineScope coroutineScope,
                               ImageGridLayout containerView,
                               Function1<? super Media, Unit> onMediaClick) {
            // The grid itself serves as the holder's item view.
            super(containerView);
            this.scope = coroutineScope;
            this.containerView = containerView;
            this.onMediaClick = (Function1<Media, Unit>) onMediaClick;
            // Three placeholder drawables, each mutated so that their states are separate; bind
            // picks one per cell by index.
            this.placeholders = CollectionsKt.listOf(
                    ViewUtils.getDrawable(containerView.getContext(), R.drawable.image_placeholder_rectangle).mutate(),
                    ViewUtils.getDrawable(containerView.getContext(), R.drawable.image_placeholder_rectangle).mutate(),
                    ViewUtils.getDrawable(containerView.getContext(), R.drawable.image_placeholder_rectangle).mutate()
            );
            // A 300 ms cross-fade shared by every cell of this holder.
            this.fadeTransition = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        }
    }

}
