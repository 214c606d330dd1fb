/*
 * Binds one local media tile in a recycler list and routes its gestures back to the owner. The
 * constructor wires taps, long presses and checkbox toggles to the supplied callbacks, and
 * installs touch delegates that widen the checkbox target. It also prepares a Glide listener that
 * draws the thumbnail or an error state. bind() stops leftover jobs and animations, stores the
 * item in currentData for the click callbacks to read, and renders the tile's state either now or
 * after the first layout. A full bind or a rebind also starts a 500 by 500 thumbnail load and
 * shows or hides the duration label.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.netease.boo.model.Child;
import com.netease.boo.model.LocalMedia;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.netease.qin.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function2;
import kotlin.NoWhenBranchMatchedException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MediaViewHolder3 extends RecyclerView.ViewHolder {
    public final BatchMediaFrameLayout containerView;

    public final CoroutineScope coroutineScope;

    /**
     * Receives the tile's adapter position on a plain tap.
     */
    public final Function1<Integer, Unit> onItemClick;

    /**
     * Receives the position and the item on a long press of a selectable tile.
     */
    public final Function2<Integer, LocalMediaItem, Unit> onItemLongPress;

    public final boolean selectionMode;

    /**
     * Receives the position, the item and the selected state the tile should switch to.
     */
    public final kotlin.jvm.functions.Function3<Integer, LocalMediaItem, Boolean, Unit> onSelectionChange;

    public final float aspectRatio;

    /**
     * Jobs that cancelJobs() stops and removes at the start of every bind.
     */
    public final List<Job> pendingJobs;

    public final Drawable placeholderDrawable;

    public final Drawable errorDrawable;

    public final DrawableCrossFadeFactory fadeTransform;

    /**
     * Shared by every thumbnail request this holder makes.
     */
    public final RequestListener glideListener;

    public final Drawable checkedDrawable;

    public final Drawable uncheckedDrawable;

    /**
     * Set by bind(). The click and long-press callbacks read it, so they expect a prior bind.
     */
    public LocalMediaItem currentData;

    /**
     * Id of the current child, used for the cache lookup in bind().
     */
    public String childId;

    public MediaViewHolder3(BatchMediaFrameLayout batchMediaFrameLayout, CoroutineScope coroutineScope, Function1<? super Integer, Unit> onItemClick, Function2<? super Integer, ? super LocalMediaItem, Unit> onItemLongPress, boolean selectionMode, kotlin.jvm.functions.Function3<? super Integer, ? super LocalMediaItem, ? super Boolean, Unit> onSelectionChange) {
        super(batchMediaFrameLayout);
        this.containerView = batchMediaFrameLayout;
        this.coroutineScope = coroutineScope;
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
        this.onItemLongPress = (Function2<Integer, LocalMediaItem, Unit>) onItemLongPress;
        this.selectionMode = selectionMode;
        this.onSelectionChange = (kotlin.jvm.functions.Function3<Integer, LocalMediaItem, Boolean, Unit>) onSelectionChange;
        this.aspectRatio = 0.7804878f;
        this.pendingJobs = new ArrayList<>();
        this.placeholderDrawable = batchMediaFrameLayout.getResources().getDrawable(R.drawable.image_placeholder_round_corner, null);
        this.errorDrawable = batchMediaFrameLayout.getResources().getDrawable(R.drawable.image_placeholder_error, null);
        // A 300 ms cross-fade with cross-fading enabled, applied to thumbnail loads.
        this.fadeTransform = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        this.glideListener = new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException exception, Object model, Target dataTarget, boolean isFirstResource) {
                // Only the first-resource case is handled here. Returning true tells Glide the
                // listener dealt with the failure, so the error image is set directly instead of
                // through the target.
                if (isFirstResource) {
                    MediaViewHolder3 mediaViewHolder3 = MediaViewHolder3.this;
                    Drawable drawable = MediaViewHolder3.this.errorDrawable;
                    ImageView imageView = (ImageView) containerView.getCachedView(R.id.mediaImageView);
                    imageView.setImageDrawable(drawable);
                    // The failed text is shown only while the upload status
                    // is not visible.
                    if (((TextView) containerView.getCachedView(R.id.uploadStatusView)).getVisibility() != View.VISIBLE) {
                        ((TextView) containerView.getCachedView(R.id.loadFailedTextView)).setText(ViewExtensionsKt.getStringRes(mediaViewHolder3.containerView, R.string.localAlbum_upload_image_load_failed));
                        TextView textView = (TextView) containerView.getCachedView(R.id.loadFailedTextView);
                        ViewExtensionsKt.fadeIn(textView);
                    }
                    // After a failed load the checkbox is hidden and made unclickable, so the tile
                    // cannot be toggled from it.
                    ImageView imageView2 = (ImageView) mediaViewHolder3.containerView.getCachedView(R.id.mediaSelectorCheckBox);
                    ViewExtensionsKt.setGone(imageView2);
                    imageView2.setClickable(false);
                }
                return isFirstResource;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target dataTarget, DataSource dataSource, boolean isFirstResource) {
                Drawable drawable = (Drawable) resource;
                // Same rule as on failure: for the first resource the drawable is set here, and
                // returning true stops Glide from also delivering it to the target.
                if (isFirstResource) {
                    ImageView imageView = (ImageView) containerView.getCachedView(R.id.mediaImageView);
                    imageView.setImageDrawable(drawable);
                }
                return isFirstResource;
            }
        };
        ImageView imageView = (ImageView) batchMediaFrameLayout.getCachedView(R.id.mediaSelectorCheckBox);
        // The checkbox passes the inverse of the current selection, so a selected item asks to
        // become unselected.
        ViewExtensionsKt.setClickAction(imageView, (__) -> {
            this.onSelectionChange.invoke(getAdapterPosition(), currentData, !currentData.selected);
            return Unit.INSTANCE;
        });
        imageView.setOnLongClickListener(this::onLongPress);
        // Both the tile and its image forward touches to the checkbox. Mask 2 gives the delegate a
        // bounds rect that covers everything, and ExpandedTouchDelegate then accepts only touches
        // near the checkbox center.
        batchMediaFrameLayout.setTouchDelegate(new MediaViewHolder3.ExpandedTouchDelegate(imageView, (Rect) null, 2));
        int mediaImageView = R.id.mediaImageView;
        ((ImageView) batchMediaFrameLayout.getCachedView(mediaImageView)).setTouchDelegate(new MediaViewHolder3.ExpandedTouchDelegate(imageView, (Rect) null, 2));
        // A tap elsewhere on the tile reports only its adapter position.
        ViewExtensionsKt.setClickAction(batchMediaFrameLayout, (__) -> {
            this.onItemClick.invoke(getAdapterPosition());
            return Unit.INSTANCE;
        });
        batchMediaFrameLayout.setOnLongClickListener(this::onLongPress);
        ImageView imageView1 = (ImageView) batchMediaFrameLayout.getCachedView(mediaImageView);
        Drawable drawable = ViewExtensionsKt.getDrawableCompat(batchMediaFrameLayout, R.drawable.bg_clickable_bounded_on_dark);
        // The foreground gives the image a pressed-state overlay.
        imageView1.setForeground(drawable);
        this.checkedDrawable = ViewExtensionsKt.getDrawableCompat(batchMediaFrameLayout, R.drawable.icon_checkbox_24_selected);
        this.uncheckedDrawable = ViewExtensionsKt.getDrawableCompat(batchMediaFrameLayout, R.drawable.icon_checkbox_24_unselected);
    }

    /**
     * Cancels each pending job without a cause, then empties the list so a later bind does not
     * cancel the same jobs again.
     */
    public final void cancelJobs() {
        for (Job job : pendingJobs) {
            job.cancel(null);
        }
        pendingJobs.clear();
    }

    /** A long press on a selectable tile starts the drag selection from it. */
    private boolean onLongPress(View view) {
        // A non-selectable tile returns false, leaving the long press unconsumed.
        if (!currentData.data.isSelectable()) return false;
        onItemLongPress.invoke(getAdapterPosition(), currentData);
        return true;
    }

    /**
     * Rebinds the holder to an item. payload is null for a full bind, and a non-null payload
     * describes a partial update.
     */
    public final void bind(LocalMediaItem data, LocalMediaAdapter.MediaItemPayload payload) {
        Intrinsics.checkNotNullParameter(data, "item");
        // Work and animation left from the previous item are stopped before the new item is
        // stored.
        cancelJobs();
        ViewExtensionsKt.cancelAnimation(containerView);
        this.currentData = data;
        Child currentChild = ChildrenRepository.INSTANCE.getCurrentChild();
        // A current child is required; checkNotNull throws when there is none.
        Intrinsics.checkNotNull(currentChild);
        childId = currentChild.getId();
        // Long presses are enabled only for selectable media, on both the tile and the checkbox.
        this.containerView.setLongClickable(this.currentData.data.isSelectable());
        ((ImageView) this.containerView.getCachedView(R.id.mediaSelectorCheckBox)).setLongClickable(this.currentData.data.isSelectable());
        String childId = this.childId;
        LocalMedia media = data.data;
        boolean selected = data.selected;
        // Animation is used only for a partial update whose selection changed and which is not a
        // rebind, such as reBound false with selectionChanged true. A full bind never animates.
        boolean animation = payload != null && !payload.reBound && payload.selectionChanged;
        // Whether the media's remote path is cached for this child. The result is passed on to the
        // state renderer.
        final boolean contains = MediaCacheRepository.INSTANCE.containsHash(childId, media.getRemotePath());
        Uri uri = this.currentData.data.getUri();
        final MediaItemStateUpdater launchRender = new MediaItemStateUpdater(this, selected, contains, media, animation);
        int typeOrdinal = this.currentData.data.getType().ordinal();
        // Type ordinal 1 renders at once. Ordinal 0 renders at once if the tile is already laid
        // out and otherwise waits for a layout change. Any other ordinal throws.
        if (typeOrdinal != 0) {
            if (typeOrdinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            launchRender.invoke();
        } else if (this.containerView.getWidth() == 0) {
            // Wait for the first layout before rendering.
            this.containerView.addOnLayoutChangeListener(new UriMatchLayoutListener(uri, this, launchRender));
        } else {
            launchRender.invoke();
        }

        // The thumbnail and duration label are reloaded only on a full bind or a rebind, so a
        // selection-only payload keeps the image already loaded.
        if (payload == null || payload.reBound) {
            LocalMedia media1 = data.data;
            int mediaOrdinal = media1.getType().ordinal();
            if (mediaOrdinal != 0) {
                if (mediaOrdinal == 1) {
                    // Ordinal 1 hides the duration label and loads the thumbnail.
                    Uri uri1 = media1.getUri();
                    TextView videoTimeTextView = (TextView) containerView.getCachedView(R.id.videoTimeTextView);
                    ViewExtensionsKt.setGone(videoTimeTextView);
                    RequestBuilder<Drawable> request = Glide.with(containerView).asDrawable();
                    request.load(uri1);
                    // The image is decoded at 500 by 500 and center-cropped. The placeholder shows
                    // while loading and the error image on failure.
                    request.override(500, 500).placeholder(placeholderDrawable).error(errorDrawable).transition(DrawableTransitionOptions.withCrossFade(fadeTransform)).centerCrop().addListener(glideListener).into((ImageView) containerView.getCachedView(R.id.mediaImageView));
                }
            } else {
                Uri uri1 = media1.getUri();
                RequestBuilder<Drawable> request = Glide.with(containerView).asDrawable();
                request.load(uri1);
                request.override(500, 500).placeholder(placeholderDrawable).error(errorDrawable).transition(DrawableTransitionOptions.withCrossFade(fadeTransform)).centerCrop().addListener(glideListener).into((ImageView) containerView.getCachedView(R.id.mediaImageView));
                TextView videoTimeTextView = (TextView) containerView.getCachedView(R.id.videoTimeTextView);
                Long duration = media1.getVideoDurationMillis();
                // A missing duration is formatted as 0, and the label then fades in.
                videoTimeTextView.setText(DurationFormatter.INSTANCE.format(duration == null ? 0L : duration, false));
                ViewExtensionsKt.fadeIn(videoTimeTextView);
            }
        }

    }

    /**
     * Touch delegate that accepts a gesture only when its down event lands within a fixed radius
     * of the target's center, and then forwards the rest of that gesture.
     */
    public static final class ExpandedTouchDelegate extends TouchDelegate {
        /**
         * Set on each down event. It decides whether the later events of that gesture are
         * forwarded.
         */
        public boolean pressedInside;
        public final View target;
        /**
         * Square of a 40 dp radius in pixels, so distance is tested without a square root.
         */
        public final int slopSquared;

        /**
         * The bounds argument is not used; the rect comes from the mask. A radius of 120 px gives
         * slopSquared 14400.
         */
        public ExpandedTouchDelegate(final View target, Rect bounds, int mask) {
            super(defaultBounds(mask), target);
            this.target = target;
            Resources resources = target.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "target.resources");
            int radius = AppUtils.dpToPxInt(resources, 40);
            this.slopSquared = radius * radius;
        }

        // A rect large enough to forward every touch; onTouchEvent filters by distance from the target's center.
        private static Rect defaultBounds(int mask) {
            return (mask & 2) != 0 ? new Rect(0, 0, 1073741823, 1073741823) : null;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            Intrinsics.checkNotNullParameter(event, "event");
            boolean result;
            switch (event.getActionMasked()) {
                // ACTION_DOWN is where the gesture is accepted or rejected.
                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    float y = event.getY();
                    // Center of the target in its parent's coordinates. The size is halved by
                    // integer division, so width 49 adds 24.
                    float horizontalCenter = target.getX() + target.getWidth() / 2;
                    float verticalCenter = target.getY() + target.getHeight() / 2;
                    float deltaX = horizontalCenter - x;
                    float deltaY = verticalCenter - y;
                    // For example, offsets 30 and 40 give 2500, which is under 14400 and is
                    // accepted. A sum equal to the limit is rejected.
                    if (deltaY * deltaY + deltaX * deltaX < (float) slopSquared) {
                        pressedInside = true;
                        result = super.onTouchEvent(event);
                    } else {
                        result = false;
                        pressedInside = false;
                    }
                    break;
                default:
                    // Later events go to the target only if the down event was accepted.
                    result = this.pressedInside && super.onTouchEvent(event);
            }
            return result;
        }
    }
}
