/*
 * Binds one selectable media thumbnail in a RecyclerView list. The constructor wires a checkbox
 * tap and a thumbnail tap. setChecked swaps the checkbox icon, shrinks the thumbnail and shifts
 * the video-time label; bindThumbnail loads the image. State is shared with the caller through the
 * public item field, which the checkbox handler reads and flips, so it must be assigned before
 * that tap runs. selectionEnabled is consulted only for an unchecked-to-checked change, and each
 * toggle is reported through onItemChanged after the view is updated.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Media;
import com.netease.boo.util.view.AspectRatioFrameLayout;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * RecyclerView 的 ViewHolder 实现，用于展示一个可选择的媒体缩略图。
 */
public final class MediaItemViewHolder3 extends RecyclerView.ViewHolder {
    public static final int INITIAL_INDEX = 0;

    public final ItemMediaSelectorBinding viewBinding;
    public final CoroutineScope coroutineScope;
    public final Function1<Integer, Unit> onThumbnailClick;
    public final Function1<Integer, Unit> onCheckToggle;
    public final Function1<MediaItem2, Unit> onItemChanged;
    public final Function0<Boolean> selectionEnabled;

    /**
     * The thumbnail's scale when checked (about 78%); setChecked also derives the label's shift
     * from it.
     */
    public final float checkedScale;
    public final long animationDuration;
    public final Drawable checkedDrawable;
    public final Drawable uncheckedDrawable;

    /**
     * Nothing here assigns it; while it is null, the checkbox handler throws
     * UninitializedPropertyAccessException.
     */
    public MediaItem2 item;


    /**
     * 初始化 ViewHolder。
     *
     * @param viewBinding      相应布局的 ViewBinding 对象。
     * @param coroutineScope   协程作用域。
     * @param onThumbnailClick 缩略图点击回调。
     * @param onCheckToggle    选择框相关回调。
     * @param onItemChanged    Item 选择状态改变回调。
     * @param selectionEnabled 是否允许再选中一项，为 null 时不限制。
     */
    public MediaItemViewHolder3(
            ItemMediaSelectorBinding viewBinding,
            CoroutineScope coroutineScope,
            Function1<? super Integer, Unit> onThumbnailClick,
            Function1<? super Integer, Unit> onCheckToggle,
            Function1<? super MediaItem2, Unit> onItemChanged,
            Function0<Boolean> selectionEnabled
    ) {
        // The root of the holder is the binding's root; coroutineScope is checked for null but
        // viewBinding is not.
        super(viewBinding.getRoot());
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.viewBinding = viewBinding;
        this.coroutineScope = coroutineScope;
        // Narrowing the wildcard function types is an unchecked cast; the thumbnail handler passes
        // Integer positions and the checkbox handler passes MediaItem2 values.
        this.onThumbnailClick = (Function1<Integer, Unit>) onThumbnailClick;
        this.onCheckToggle = (Function1<Integer, Unit>) onCheckToggle;
        this.onItemChanged = (Function1<MediaItem2, Unit>) onItemChanged;
        this.selectionEnabled = selectionEnabled;
        // 选择状态时缩略图的缩放比例（未选择为 1）
        this.checkedScale = 0.7804878f;
        // 缩放动画时长
        this.animationDuration = 200L;
        // 选择状态下选择框对应的 Drawable 对象
        this.checkedDrawable = ViewExtensionsKt.getDrawableCompat(viewBinding.getRoot(), com.netease.qin.R.drawable.icon_checkbox_24_selected);
        // 未选择状态下选择框对应的 Drawable 对象
        this.uncheckedDrawable = ViewExtensionsKt.getDrawableCompat(viewBinding.getRoot(), com.netease.qin.R.drawable.icon_checkbox_24_unselected);

        // 为选择框列表项绑定点击事件回调
        ImageView imageView = viewBinding.getSelectorCheckBox();
        Intrinsics.checkNotNullExpressionValue(imageView, "viewBinding.selectorCheckBox");
        // The handler is an inner class that reads the holder's fields at tap time, so it acts on
        // whatever item is bound then.
        ViewExtensionsKt.setClickAction(imageView, new CheckToggleClick());

        // 为缩略图列表项绑定点击事件回调
        ImageView imageView2 = viewBinding.getThumbnailImageView();
        Intrinsics.checkNotNullExpressionValue(imageView2, "viewBinding.thumbnailImageView");
        ViewExtensionsKt.setClickAction(imageView2, new ThumbnailClick());
    }

    /**
     * 设置图片选择状态
     *
     * @param isChecked 是否选中
     * @param animate   是否使用动画
     */
    public final void setChecked(boolean isChecked, boolean animate) {
        // The shift is the label width times (1 - checkedScale) / 2. For a 100 px label that is
        // about 10.98 px, moved left and up. Unchecking restores scale 1 and no shift.
        if (isChecked) {
            // 设置选择框对应的 Drawable 对象
            (this.viewBinding.getSelectorCheckBox()).setImageDrawable(this.checkedDrawable);
            // 给缩略图加上缩放动画
            animateScale(
                    this.checkedScale,
                    ((this.viewBinding.getVideoTimeTextView()).getWidth() * (1 - checkedScale)) / 2.0f,
                    animate
            );
        } else {
            // 设置选择框对应的 Drawable 对象
            (this.viewBinding.getSelectorCheckBox()).setImageDrawable(this.uncheckedDrawable);
            // 给缩略图加上缩放动画
            animateScale(1.0f, 0.0f, animate);
        }
    }

    public final void bindThumbnail(Media media, int type) {
        // 加载缩略图
        ImageView imageView = this.viewBinding.getThumbnailImageView();
        Intrinsics.checkNotNullExpressionValue(imageView, "viewBinding.thumbnailImageView");
        // Passes media, type and the fixed argument "3" to MediaUtil to get the URL, which
        // loadImage then shows.
        ViewExtensionsKt.loadImage(imageView, MediaUtil.INSTANCE.resolveMediaUrl(media, type, "3"));
    }

    /**
     * 添加缩放动画
     *
     * @param scale     缩放比例
     * @param translate 移动距离
     * @param animate   是否加启动动画
     */
    public final void animateScale(float scale, float translate, boolean animate) {
        // Both view animators start together with the same 200 ms duration and a 1.2 deceleration
        // factor; the early return skips the immediate assignments below.
        if (animate) {
            (this.viewBinding.getThumbnailImageView()).animate().scaleX(scale).scaleY(scale).setDuration(this.animationDuration).setInterpolator(new DecelerateInterpolator(1.2f)).start();
            (this.viewBinding.getVideoTimeTextView()).animate().translationX(-translate).translationY(-translate).setDuration(this.animationDuration).setInterpolator(new DecelerateInterpolator(1.2f)).start();
            return;
        }
        // Without animation the final scale and translation are set directly.
        ImageView imageView = this.viewBinding.getThumbnailImageView();
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        TextView textView = this.viewBinding.getVideoTimeTextView();
        textView.setTranslationX(-translate);
        textView.setTranslationY(-translate);
    }

    /**
     * The checkbox tap toggles item.selected, redraws with animation and then notifies
     * onItemChanged.
     */
    private final class CheckToggleClick extends Lambda implements Function1 {
        public CheckToggleClick() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            Intrinsics.checkNotNullParameter((View) obj, "it");
            MediaItemViewHolder3 mediaItemViewHolder = MediaItemViewHolder3.this;
            MediaItem2 mediaItem = mediaItemViewHolder.item;
            MediaItem2 mediaItem2 = null;
            if (mediaItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("item");
                throw null;
            } else if (!mediaItem.selected) {
                Function0<Boolean> resultSupplier = mediaItemViewHolder.selectionEnabled;
                if ((resultSupplier != null && !resultSupplier.invoke().booleanValue())) {
                    return Unit.INSTANCE;
                }
            }
            MediaItem2 mediaItem3 = MediaItemViewHolder3.this.item;
            if (mediaItem3 != null) {
                mediaItem2 = mediaItem3;
                // The toggle happens before setChecked and the callback, so both see the new
                // state.
                mediaItem2.selected = !mediaItem2.selected;
                MediaItemViewHolder3 mediaItemViewHolder2 = MediaItemViewHolder3.this;
                boolean z = mediaItem2.selected;
                mediaItemViewHolder2.setChecked(z, true);
                // A null onItemChanged is allowed and skips the notification.
                Function1<MediaItem2, Unit> singleArgFunction = MediaItemViewHolder3.this.onItemChanged;
                if (singleArgFunction != null) {
                    MediaItem2 mediaItem4 = MediaItemViewHolder3.this.item;
                    if (mediaItem4 != null) {
                        singleArgFunction.invoke(mediaItem4);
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

    private final class ThumbnailClick extends Lambda implements Function1 {
        public ThumbnailClick() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            Intrinsics.checkNotNullParameter((View) obj, "it");
            Function1<Integer, Unit> singleArgFunction = MediaItemViewHolder3.this.onThumbnailClick;
            if (singleArgFunction != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder's
                // position is pending or removed, and that value is passed through unchanged.
                singleArgFunction.invoke(Integer.valueOf(MediaItemViewHolder3.this.getAdapterPosition()));
            }
            return Unit.INSTANCE;
        }
    }
}
