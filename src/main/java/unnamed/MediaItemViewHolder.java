/*
 * RecyclerView cell for one selectable media thumbnail. The constructor makes the check box toggle
 * selection and the image toggle in selection mode or open a preview otherwise. A long press on
 * either view starts multi-select. Selection state lives in the BatchMediaItem held in item, which
 * must be assigned before any click, while selectionMode is read at each tap. A selected cell
 * shrinks the image and shifts the video time label by the same inset, either animated or at once.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Media;
import com.netease.qin.R;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

/**
 * 选择媒体的 ViewHolder
 */
public final class MediaItemViewHolder extends RecyclerView.ViewHolder {

    public final View containerView;

    public final CoroutineScope coroutineScope;

    public final Function0<Unit> onMediaSelectChanged;

    public final Function1<Integer, Unit> onPreview;

    public final Function0<Unit> onLongClick;

    public final Function2<Integer, BatchMediaItem, Unit> onMultiSelect;

    /**
     * Consulted only when selecting; deselecting is never blocked by it.
     */
    public final Function0<Boolean> isSelectOutOfLimit;

    public final Drawable selectedDrawable;

    public final Drawable unselectedDrawable;

    public final int roundedCornerRadius;

    /**
     * Every click path dereferences this, so it must be set before the cell can be tapped.
     */
    public BatchMediaItem item;

    public boolean selectionMode;

    public static final int INITIAL_VALUE = 0;

    /**
     * Image scale for a selected cell; an unselected cell returns to 1.0.
     */
    public final float selectedScale = 0.780_487_8f;

    /**
     * Milliseconds, shared by the image and time label animators.
     */
    public final long animationDuration = 200L;

    public MediaItemViewHolder(View containerView, CoroutineScope coroutineScope,
            Function0<Unit> onMediaSelectChanged,
            Function1<? super Integer, Unit> onPreview,
            Function0<Unit> onLongClick,
            Function2<? super Integer, ? super BatchMediaItem, Unit> onMultiSelect,
            Function0<Boolean> isSelectOutOfLimit
    ) {
        super(containerView);
        this.containerView = containerView;
        this.coroutineScope = coroutineScope;
        this.onMediaSelectChanged = onMediaSelectChanged;
        this.onPreview = (Function1<Integer, Unit>) onPreview;
        this.onLongClick = onLongClick;
        this.onMultiSelect = (Function2<Integer, BatchMediaItem, Unit>) onMultiSelect;
        this.isSelectOutOfLimit = isSelectOutOfLimit;
        this.selectedDrawable = ViewExtensionsKt.getDrawableCompat(containerView, R.drawable.icon_checkbox_24_selected);
        this.unselectedDrawable = ViewExtensionsKt.getDrawableCompat(containerView, R.drawable.icon_checkbox_24_unselected);
        roundedCornerRadius = ViewExtensionsKt.getDimensionPixelSize2(containerView, R.dimen.media_rounded_corner_radius);
        int mediaSelectorCheckBox = R.id.mediaSelectorCheckBox;
        ImageView checkBox = (ImageView) containerView.findViewById(mediaSelectorCheckBox);
        // The check box toggles regardless of selectionMode.
        ViewExtensionsKt.setClickAction(checkBox, it -> {
            toggleSelection();
            return Unit.INSTANCE;
        });
        int mediaImageView = R.id.mediaImageView;
        ImageView imageView = (ImageView) containerView.findViewById(mediaImageView);
        ViewExtensionsKt.setClickAction(imageView, it -> {
            if (selectionMode) {
                toggleSelection();
            } else {
                onPreview.invoke(MediaItemViewHolder.this.getAdapterPosition());
            }
            return Unit.INSTANCE;
        });
        ((ImageView) containerView.findViewById(mediaImageView)).setOnLongClickListener(this::onLongPress);
        ((ImageView) containerView.findViewById(mediaSelectorCheckBox)).setOnLongClickListener(this::onLongPress);
    }

    public final void animateScale(float scale, boolean animate) {
        View view = this.containerView;
        int mediaImageView = R.id.mediaImageView;
        // offset of the image's edge after scaling around its centre
        float translation = (1.0f - scale) * ((ImageView) view.findViewById(mediaImageView)).getWidth() / 2.0f;
        // Example: a 200 px wide image at scale 0.5 gives (1 - 0.5) * 200 / 2 = 50, so the label
        // moves 50 px left and up, matching how far each image edge moved in. Before layout the
        // width is 0 and no shift is applied.
        if (animate) {
            ((ImageView) this.containerView.findViewById(mediaImageView)).animate().scaleX(scale).scaleY(scale).setDuration(MediaItemViewHolder.this.animationDuration).setInterpolator(new DecelerateInterpolator(1.2f)).start();
            // Both animations use the same duration and interpolator so the label tracks the image
            // edge.
            ViewPropertyAnimator animator = ((TextView) this.containerView.findViewById(R.id.videoTimeTextView)).animate();
            float negativeTranslation = -translation;
            animator.translationX(negativeTranslation).translationY(negativeTranslation).setDuration(this.animationDuration).setInterpolator(new DecelerateInterpolator(1.2f)).start();
        } else {
            // The non-animated path applies the same end values at once.
            ImageView imageView = (ImageView) this.containerView.findViewById(mediaImageView);
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
            TextView timeView = (TextView) this.containerView.findViewById(R.id.videoTimeTextView);
            timeView.setTranslationX(-translation);
            timeView.setTranslationY(-translation);
        }
    }

    public final boolean toggleSelection() {
        BatchMediaItem current = this.item;
        // Refuses only a new selection past the limit, returning false with nothing changed.
        if (!current.selected && isSelectOutOfLimit.invoke().booleanValue()) {
            return false;
        }
        BatchMediaItem target = this.item;
        // Flips the shared item's flag, then updates the box and notifies the listener, in that
        // order.
        boolean selected = target.selected = !target.selected;
        updateCheckBox(selected, true);
        this.onMediaSelectChanged.invoke();
        return true;
    }

    public final void updateCheckBox(boolean selected, boolean animate) {
        // Swaps the check box drawable and sets the image scale; passing animate as false applies
        // the change without animation.
        if (selected) {
            ((ImageView) this.containerView.findViewById(R.id.mediaSelectorCheckBox)).setImageDrawable(this.selectedDrawable);
            animateScale(this.selectedScale, animate);
        } else {
            ((ImageView) this.containerView.findViewById(R.id.mediaSelectorCheckBox)).setImageDrawable(this.unselectedDrawable);
            animateScale(1.0f, animate);
        }
    }

    public final void bindMedia(Media media, int position) {
        ImageView imageView = (ImageView) this.containerView.findViewById(R.id.mediaImageView);
        // The image URL comes from MediaUtil for this media and position. The transform list puts
        // the face-region crop, built from the media's width, height and face region, before the
        // rounded corners.
        ViewExtensionsKt.loadImageWithTransforms(imageView, MediaUtil.INSTANCE.resolveMediaUrl(media, position, "2"), null, null, java.util.Arrays.asList(new FaceRegionCenterCrop(media.getWidth(), media.getHeight(), media.getFaceRegion()), new RoundedCorners(roundedCornerRadius)));
    }

    /**
     * A long press on the image or the check box (MediaLongClickListener, CheckBoxLongClickListener,
     * missing): out of batch mode it enters it, selects the cell and starts the drag selection from it.
     */
    public final boolean onLongPress(View view) {
        // onLongClick fires only outside selection mode; selectionMode itself is not changed here.
        if (!selectionMode) onLongClick.invoke();
        // An already selected item starts multi-select directly; otherwise toggleSelection must
        // succeed, so at the selection limit nothing is reported.
        if (item.selected || toggleSelection()) onMultiSelect.invoke(getAdapterPosition(), item);
        // Returning true consumes the long press, so the view's click action does not also fire on
        // release.
        return true;
    }
}
