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
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

/**
 * Grid cell for a selectable media item. Selecting shrinks the thumbnail and shifts the overlay
 * text toward the corner.
 */
public final class MediaViewHolder extends RecyclerView.c0 {
    public static final int DEFAULT_POSITION = 0;
    public final long animationDuration;
    public final Drawable checkedDrawable;
    public final CoroutineScopeRef coroutineScope;
    public final Function0<Boolean> isSelectable;
    public MediaItem item;
    public final Function1<MediaItem, Unit> onItemSelectChange;
    public final Function1<Integer, Unit> onSelectionChanged;
    public final Function1<Integer, Unit> onThumbnailClick;
    public final float selectedScale;
    public final Drawable uncheckedDrawable;
    public final MediaSelectorBinding viewBinding;

    public final class SelectClickListener extends LambdaBase<Unit> implements Function1<View, Unit> {
        public SelectClickListener() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            CheckUtils.checkNotNullParameter(view, "it");
            MediaViewHolder mediaViewHolder = MediaViewHolder.this;
            MediaItem mediaItem = mediaViewHolder.item;
            if (mediaItem != null) {
                if (!mediaItem.selected) {
                    Function0<Boolean> resultSupplier = mediaViewHolder.isSelectable;
                    if (resultSupplier != null && !resultSupplier.invoke().booleanValue()) {
                        return Unit.INSTANCE;
                    }
                }
                // item must be bound before any click. An unset item throws instead of being
                // ignored.
                MediaItem currentItem = mediaViewHolder.item;
                if (currentItem == null) {
                    CheckUtils.throwUninitializedPropertyAccessException("item");
                    throw null;
                }
                // Toggle the stored selection and reflect the new state
                mediaViewHolder.updateCheckState(currentItem.selected ^= true, true);
                // Listeners are notified after the flag and the check icon are updated, so they
                // read the new state.
                Function1<MediaItem, Unit> selectChange = mediaViewHolder.onItemSelectChange;
                if (selectChange != null) {
                    MediaItem selectedItem = mediaViewHolder.item;
                    if (selectedItem != null) {
                        selectChange.invoke(selectedItem);
                    } else {
                        CheckUtils.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }
            CheckUtils.throwUninitializedPropertyAccessException("item");
            throw null;
        }
    }

    public final class ThumbnailClickListener extends LambdaBase<Unit> implements Function1<View, Unit> {
        public ThumbnailClickListener() {
            super(1);
        }

        @Override
        public Unit invoke(View view) {
            CheckUtils.checkNotNullParameter(view, "it");
            MediaViewHolder mediaViewHolder = MediaViewHolder.this;
            Function1<Integer, Unit> thumbnailClick = mediaViewHolder.onThumbnailClick;
            if (thumbnailClick != null) {
                thumbnailClick.invoke(Integer.valueOf(mediaViewHolder.f()));
            }
            return Unit.INSTANCE;
        }
    }

    public MediaViewHolder(MediaSelectorBinding mediaSelectorBinding, CoroutineScopeRef coroutineScope, Function1<? super Integer, Unit> onThumbnailClick, Function1<? super Integer, Unit> onSelectionChanged, Function1<? super MediaItem, Unit> onItemSelectChange, Function0<Boolean> isSelectable) {
        super((AspectRatioFrameLayout) mediaSelectorBinding.primary);
        CheckUtils.checkNotNullParameter(coroutineScope, "coroutineScope");
        AspectRatioFrameLayout root = (AspectRatioFrameLayout) mediaSelectorBinding.primary;
        this.viewBinding = mediaSelectorBinding;
        this.coroutineScope = coroutineScope;
        this.onThumbnailClick = (Function1<Integer, Unit>) onThumbnailClick;
        this.onSelectionChanged = (Function1<Integer, Unit>) onSelectionChanged;
        this.onItemSelectChange = (Function1<MediaItem, Unit>) onItemSelectChange;
        this.isSelectable = isSelectable;
        // 0.7804878 is the thumbnail scale used while the item is selected.
        this.selectedScale = 0.7804878f;
        this.animationDuration = 200;
        this.checkedDrawable = ViewExtensionsKt.getDrawableCompat$default(root, com.netease.qin.R.drawable.icon_checkbox_24_selected, null, 2);
        this.uncheckedDrawable = ViewExtensionsKt.getDrawableCompat$default(root, com.netease.qin.R.drawable.icon_checkbox_24_unselected, null, 2);
        ImageView imageView = (ImageView) mediaSelectorBinding.secondary;
        CheckUtils.checkNotNullExpressionValue(imageView, "viewBinding.selectorCheckBox");
        ViewExtensionsKt.setClickActionWithDefaults(imageView, false, new SelectClickListener(), 1);
        ImageView imageView2 = (ImageView) mediaSelectorBinding.tertiary;
        CheckUtils.checkNotNullExpressionValue(imageView2, "viewBinding.thumbnailImageView");
        ViewExtensionsKt.setClickActionWithDefaults(imageView2, false, new ThumbnailClickListener(), 1);
        ((ImageView) mediaSelectorBinding.tertiary).setOnLongClickListener(new LongPressListener(this));
    }

    public final void updateCheckState(boolean selected, boolean animate) {
        if (selected) {
            ((ImageView) this.viewBinding.secondary).setImageDrawable(this.checkedDrawable);
            // Offset equals half the width lost by scaling. For example, width 82 gives (1 −
            // 0.7804878) × 82 / 2 = 9.0 px.
            float width = ((TextView) this.viewBinding.quaternary).getWidth();
            float scale = this.selectedScale;
            animateCheckBox(scale, (1.0f - scale) * width / 2.0f, animate);
        } else {
            ((ImageView) this.viewBinding.secondary).setImageDrawable(this.uncheckedDrawable);
            animateCheckBox(1.0f, 0.0f, animate);
        }
    }

    /**
     * Only "video" maps to VIDEO. "photo", null and any other type are loaded as images.
     */
    public final void bindMedia(DelMedia delMedia, int size) {
        MediaType mediaType = MediaType.IMAGE;
        String type = delMedia.mediaType;
        if (!CheckUtils.areEqual(type, "photo")) {
            if (CheckUtils.areEqual(type, "video")) {
                mediaType = MediaType.VIDEO;
            }
        }
        ImageView imageView = (ImageView) this.viewBinding.tertiary;
        CheckUtils.checkNotNullExpressionValue(imageView, "viewBinding.thumbnailImageView");
        // width × height is computed as a long. For example, 50000 × 50000 = 2.5e9 would overflow
        // an int.
        ViewExtensionsKt.loadImage$default(imageView, new MediaInfoForLoading(MediaUtil.INSTANCE.buildMediaUrl(mediaType, delMedia.mimeType, ((long) delMedia.width) * delMedia.height, delMedia.uri, delMedia.coverUrl, size, "2"), delMedia.mediaId, delMedia.effectiveCoverUrl), null, null, false, false, false, null, null, 254);
    }

    /**
     * Scales the thumbnail and moves the overlay text. With animate false, final values are set at
     * once, which suits rebinding a recycled view.
     */
    public final void animateCheckBox(float scale, float offset, boolean animate) {
        if (animate) {
            // Runs for 200 ms with a 1.2 deceleration factor. The thumbnail and text animations
            // start together.
            ViewPropertyAnimator duration = ((ImageView) this.viewBinding.tertiary).animate().scaleX(scale).scaleY(scale).setDuration(this.animationDuration);
            DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(1.2f);
            duration.setInterpolator(decelerateInterpolator);
            duration.start();
            ViewPropertyAnimator duration2 = ((TextView) this.viewBinding.quaternary).animate().translationX(-offset).translationY(-offset).setDuration(this.animationDuration);
            DecelerateInterpolator decelerateInterpolator2 = new DecelerateInterpolator(1.2f);
            duration2.setInterpolator(decelerateInterpolator2);
            duration2.start();
            return;
        }
        ImageView imageView = (ImageView) this.viewBinding.tertiary;
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        TextView textView = (TextView) this.viewBinding.quaternary;
        textView.setTranslationX(offset);
        textView.setTranslationY(offset);
    }
}
