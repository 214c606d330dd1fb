/*
 * Binds one cell of a media selection grid: a thumbnail, a check box and a video time label. A
 * check box click toggles the bound item's selected flag, swaps the check box image, shrinks the
 * thumbnail, shifts the label and then reports the item. A thumbnail click reports the adapter
 * position, and a long press reports it to onSelectionChanged instead. The item field must be
 * assigned before any check box click, or the click throws.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.MediaType;
import com.netease.boo.model.server.DelMedia;
import com.netease.boo.util.view.AspectRatioFrameLayout;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class MediaViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Milliseconds for both check box animations, passed to ViewPropertyAnimator.setDuration.
     */
    public final long animationDuration;
    public final Drawable checkedDrawable;
    public final CoroutineScope coroutineScope;
    /**
     * Optional gate consulted only when an unselected item is about to be selected; deselecting
     * never asks it.
     */
    public final Function0<Boolean> isSelectable;
    /**
     * Must be set before the check box is clicked; SelectClickListener throws an
     * uninitialized-property error while it is null.
     */
    public MediaListItem item;
    public final Function1<MediaListItem, Unit> onItemSelectChange;
    public final Function1<Integer, Unit> onSelectionChanged;
    public final Function1<Integer, Unit> onThumbnailClick;
    public final float selectedScale;
    public final Drawable uncheckedDrawable;
    public final ItemMediaSelectorBinding viewBinding;

    public final class SelectClickListener extends Lambda<Unit> implements Function1<View, Unit> {
        public SelectClickListener() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            Intrinsics.checkNotNullParameter(view, "it");
            MediaViewHolder mediaViewHolder = MediaViewHolder.this;
            MediaListItem mediaItem = mediaViewHolder.item;
            if (mediaItem != null) {
                // Only turning selection on is gated: if isSelectable returns false the click is
                // ignored, while a selected item can always be cleared.
                if (!mediaItem.selected) {
                    Function0<Boolean> resultSupplier = mediaViewHolder.isSelectable;
                    if (resultSupplier != null && !resultSupplier.invoke().booleanValue()) {
                        return Unit.INSTANCE;
                    }
                }
                MediaListItem currentItem = mediaViewHolder.item;
                if (currentItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("item");
                    throw null;
                }
                // Toggle the stored selection and reflect the new state
                mediaViewHolder.updateCheckState(currentItem.selected ^= true, true);
                // The callback receives the item after its flag has flipped, so it sees the new
                // selection.
                Function1<MediaListItem, Unit> selectChange = mediaViewHolder.onItemSelectChange;
                if (selectChange != null) {
                    MediaListItem selectedItem = mediaViewHolder.item;
                    if (selectedItem != null) {
                        selectChange.invoke(selectedItem);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }
    }

    public final class ThumbnailClickListener extends Lambda<Unit> implements Function1<View, Unit> {
        public ThumbnailClickListener() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            Intrinsics.checkNotNullParameter(view, "it");
            MediaViewHolder mediaViewHolder = MediaViewHolder.this;
            Function1<Integer, Unit> thumbnailClick = mediaViewHolder.onThumbnailClick;
            if (thumbnailClick != null) {
                // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder has no
                // bound position, and that value is passed on unchanged.
                thumbnailClick.invoke(Integer.valueOf(mediaViewHolder.getAdapterPosition()));
            }
            return Unit.INSTANCE;
        }
    }

    public MediaViewHolder(ItemMediaSelectorBinding mediaSelectorBinding, CoroutineScope coroutineScope, Function1<? super Integer, Unit> onThumbnailClick, Function1<? super Integer, Unit> onSelectionChanged, Function1<? super MediaListItem, Unit> onItemSelectChange, Function0<Boolean> isSelectable) {
        // Both check box drawables are loaded once here, so toggling only swaps references.
        super(mediaSelectorBinding.getRoot());
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        AspectRatioFrameLayout root = mediaSelectorBinding.getRoot();
        this.viewBinding = mediaSelectorBinding;
        this.coroutineScope = coroutineScope;
        this.onThumbnailClick = (Function1<Integer, Unit>) onThumbnailClick;
        this.onSelectionChanged = (Function1<Integer, Unit>) onSelectionChanged;
        this.onItemSelectChange = (Function1<MediaListItem, Unit>) onItemSelectChange;
        this.isSelectable = isSelectable;
        this.selectedScale = 0.7804878f;
        this.animationDuration = 200;
        this.checkedDrawable = ViewExtensionsKt.getDrawableCompat(root, com.netease.qin.R.drawable.icon_checkbox_24_selected);
        this.uncheckedDrawable = ViewExtensionsKt.getDrawableCompat(root, com.netease.qin.R.drawable.icon_checkbox_24_unselected);
        ImageView imageView = mediaSelectorBinding.getSelectorCheckBox();
        Intrinsics.checkNotNullExpressionValue(imageView, "viewBinding.selectorCheckBox");
        ViewExtensionsKt.setClickAction(imageView, new SelectClickListener());
        ImageView imageView2 = mediaSelectorBinding.getThumbnailImageView();
        Intrinsics.checkNotNullExpressionValue(imageView2, "viewBinding.thumbnailImageView");
        ViewExtensionsKt.setClickAction(imageView2, new ThumbnailClickListener());
        // A long press starts batch mode with this cell picked.
        imageView2.setOnLongClickListener(v -> {
            if (this.onSelectionChanged != null) {
                this.onSelectionChanged.invoke(getAdapterPosition());
            }
            // Returning true consumes the long press, so the thumbnail's click action does not
            // also fire for it.
            return true;
        });
    }

    /**
     * Example when selected with a 200 px wide thumbnail: offset = (1 - 0.7804878) × 200 / 2 ≈ 22,
     * which is how far each edge moves in when the thumbnail scales about its default centre
     * pivot, so the label moves 22 px left and up. Deselecting restores scale 1 and offset 0. A
     * thumbnail not yet laid out has width 0, which gives offset 0.
     */
    public final void updateCheckState(boolean selected, boolean animate) {
        if (selected) {
            this.viewBinding.getSelectorCheckBox().setImageDrawable(this.checkedDrawable);
            float width = this.viewBinding.getThumbnailImageView().getWidth();
            float scale = this.selectedScale;
            animateCheckBox(scale, (1.0f - scale) * width / 2.0f, animate);
        } else {
            this.viewBinding.getSelectorCheckBox().setImageDrawable(this.uncheckedDrawable);
            animateCheckBox(1.0f, 0.0f, animate);
        }
    }

    /**
     * Only "video" maps to VIDEO; "photo" and any other or null type stay IMAGE.
     */
    public final void loadThumbnail(DelMedia delMedia, int size) {
        MediaType mediaType = MediaType.IMAGE;
        String type = delMedia.mediaType;
        if (!Intrinsics.areEqual(type, "photo")) {
            if (Intrinsics.areEqual(type, "video")) {
                mediaType = MediaType.VIDEO;
            }
        }
        ImageView imageView = this.viewBinding.getThumbnailImageView();
        Intrinsics.checkNotNullExpressionValue(imageView, "viewBinding.thumbnailImageView");
        // width is widened to long before the multiplication, so the pixel count cannot overflow
        // int for large media.
        ViewExtensionsKt.loadImage(imageView, new MediaInfoForLoading(MediaUtil.INSTANCE.buildMediaUrl(mediaType, delMedia.mimeType, ((long) delMedia.width) * delMedia.height, delMedia.uri, delMedia.coverUrl, size, "2"), delMedia.mediaId, delMedia.effectiveCoverUrl));
    }

    /**
     * With animate set, the thumbnail scale and label translation run together over
     * animationDuration with a 1.2 decelerate curve; without it, the same end values are applied
     * at once.
     */
    public final void animateCheckBox(float scale, float offset, boolean animate) {
        if (animate) {
            ViewPropertyAnimator duration = this.viewBinding.getThumbnailImageView().animate().scaleX(scale).scaleY(scale).setDuration(this.animationDuration);
            DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(1.2f);
            duration.setInterpolator(decelerateInterpolator);
            duration.start();
            ViewPropertyAnimator duration2 = this.viewBinding.getVideoTimeTextView().animate().translationX(-offset).translationY(-offset).setDuration(this.animationDuration);
            DecelerateInterpolator decelerateInterpolator2 = new DecelerateInterpolator(1.2f);
            duration2.setInterpolator(decelerateInterpolator2);
            duration2.start();
            return;
        }
        ImageView imageView = this.viewBinding.getThumbnailImageView();
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        TextView textView = this.viewBinding.getVideoTimeTextView();
        textView.setTranslationX(-offset);
        textView.setTranslationY(-offset);
    }
}
