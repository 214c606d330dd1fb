/*
 * Applies one media grid item's visual state from four inputs: whether the media can be picked,
 * whether its upload failed, whether it is selected, and whether changes animate. Media that
 * cannot be picked shows the foreground overlay plus either the upload status or the reason it
 * can't be picked, and its checkbox is hidden. Media that can be picked hides those overlays and
 * shows a clickable checkbox. When selected, the thumbnail shrinks to the holder's aspectRatio and
 * the video time label moves inward; when unselected, both are restored. Each change happens
 * either over 200 ms or at once.
 */
package unnamed;

import com.netease.qin.R;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.boo.model.LocalMedia;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * All inputs are captured at construction, so the update can run later as a function with no
 * arguments.
 */
public final class MediaItemStateUpdater extends Lambda
implements Function0 {
    public final MediaViewHolder3 itemHolder;

    /**
     * When false, running animations on the thumbnail and the time label are cancelled and the end
     * values are set directly.
     */
    public final boolean animate;

    public final boolean selected;

    /**
     * Only read for media that cannot be picked; media that can be picked always hides the upload
     * status.
     */
    public final boolean uploadFailed;

    public final LocalMedia media;

    @Override
    public Object invoke() {
        MediaViewHolder3 itemHolder = this.itemHolder;
        boolean selected = this.selected;
        boolean uploadFailed = this.uploadFailed;
        LocalMedia media = this.media;
        boolean animate = this.animate;
        Objects.requireNonNull(itemHolder);
        // Branch for media that cannot be picked. Animations on the thumbnail and the time label
        // are cancelled, but their scale and translation are not set anywhere in this branch.
        if (!media.isSelectable()) {
            BatchMediaFrameLayout containerView = itemHolder.containerView;
            ImageView imageView = (ImageView) containerView.getCachedView(R.id.mediaImageView);
            Intrinsics.checkNotNullExpressionValue(imageView, "mediaImageView");
            ViewExtensionsKt.cancelAnimation(imageView);
            TextView videoTimeView = (TextView) containerView.getCachedView(R.id.videoTimeTextView);
            Intrinsics.checkNotNullExpressionValue(videoTimeView, "videoTimeTextView");
            ViewExtensionsKt.cancelAnimation(videoTimeView);
            View foregroundView = containerView.getCachedView(R.id.localMediaForegroundView);
            Intrinsics.checkNotNullExpressionValue(foregroundView, "localMediaForegroundView");
            ViewExtensionsKt.fadeIn(foregroundView);
            // A failed upload hides the reason text and shows the upload status. Otherwise the
            // reason, built from the resources and the holder's selection mode, is shown and the
            // upload status is hidden.
            if (uploadFailed) {
                TextView loadFailedView = (TextView) containerView.getCachedView(R.id.loadFailedTextView);
                Intrinsics.checkNotNullExpressionValue(loadFailedView, "loadFailedTextView");
                ViewExtensionsKt.setGone(loadFailedView);
                TextView uploadStatusView = (TextView) itemHolder.containerView.getCachedView(R.id.uploadStatusView);
                Intrinsics.checkNotNullExpressionValue(uploadStatusView, "containerView.uploadStatusView");
                ViewExtensionsKt.fadeIn(uploadStatusView);
            } else {
                TextView textView = (TextView) containerView.getCachedView(R.id.loadFailedTextView);
                Resources resources = containerView.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "resources");
                textView.setText(media.getUnselectableReason(resources, itemHolder.selectionMode));
                TextView loadFailedView = (TextView) containerView.getCachedView(R.id.loadFailedTextView);
                Intrinsics.checkNotNullExpressionValue(loadFailedView, "loadFailedTextView");
                ViewExtensionsKt.fadeIn(loadFailedView);
                TextView uploadStatusView = (TextView) itemHolder.containerView.getCachedView(R.id.uploadStatusView);
                Intrinsics.checkNotNullExpressionValue(uploadStatusView, "containerView.uploadStatusView");
                ViewExtensionsKt.setGone(uploadStatusView);
            }
            // The checkbox is hidden and also made to ignore clicks.
            ImageView checkBox = (ImageView) containerView.getCachedView(R.id.mediaSelectorCheckBox);
            Intrinsics.checkNotNullExpressionValue(checkBox, "mediaSelectorCheckBox");
            ViewExtensionsKt.setGone(checkBox);
            ((ImageView) containerView.getCachedView(R.id.mediaSelectorCheckBox)).setClickable(false);
        } else {
            // Branch for media that can be picked. Every overlay is cleared, then the checkbox is
            // shown and allowed to take clicks.
            View foregroundView = itemHolder.containerView.getCachedView(R.id.localMediaForegroundView);
            Intrinsics.checkNotNullExpressionValue(foregroundView, "containerView.localMediaForegroundView");
            ViewExtensionsKt.setGone(foregroundView);
            TextView loadFailedView = (TextView) itemHolder.containerView.getCachedView(R.id.loadFailedTextView);
            Intrinsics.checkNotNullExpressionValue(loadFailedView, "containerView.loadFailedTextView");
            ViewExtensionsKt.setGone(loadFailedView);
            TextView uploadStatusView = (TextView) itemHolder.containerView.getCachedView(R.id.uploadStatusView);
            Intrinsics.checkNotNullExpressionValue(uploadStatusView, "containerView.uploadStatusView");
            ViewExtensionsKt.setGone(uploadStatusView);
            BatchMediaFrameLayout containerView = itemHolder.containerView;
            ImageView checkBox = (ImageView) containerView.getCachedView(R.id.mediaSelectorCheckBox);
            Intrinsics.checkNotNullExpressionValue(checkBox, "containerView.mediaSelectorCheckBox");
            ViewExtensionsKt.fadeIn(checkBox);
            ((ImageView) itemHolder.containerView.getCachedView(R.id.mediaSelectorCheckBox)).setClickable(true);
            // Without animation, running animations are cancelled first, so they do not keep
            // moving the views after the values below are set.
            if (!animate) {
                ImageView imageView = (ImageView) itemHolder.containerView.getCachedView(R.id.mediaImageView);
                Intrinsics.checkNotNullExpressionValue(imageView, "containerView.mediaImageView");
                ViewExtensionsKt.cancelAnimation(imageView);
                TextView videoTimeView = (TextView) itemHolder.containerView.getCachedView(R.id.videoTimeTextView);
                Intrinsics.checkNotNullExpressionValue(videoTimeView, "containerView.videoTimeTextView");
                ViewExtensionsKt.cancelAnimation(videoTimeView);
            }
            // The offset keeps the time label in step with the shrunk thumbnail. Scaling by
            // aspectRatio about the view's centre pulls each edge in by (1 - aspectRatio) * width
            // / 2, and the width is used for both axes. Example: a width of 200 and an aspectRatio
            // of 0.9 give 0.1 * 200 / 2 = 10, so the label moves 10 px left and 10 px up.
            float f = ((ImageView) itemHolder.containerView.getCachedView(R.id.mediaImageView)).getWidth();
            float offset = (1.0f - itemHolder.aspectRatio) * f / 2.0f;
            // Selected: the checkbox gets the checked drawable, the thumbnail is scaled to
            // aspectRatio, and the label moves by -offset on both axes.
            if (selected) {
                ((ImageView) itemHolder.containerView.getCachedView(R.id.mediaSelectorCheckBox)).setImageDrawable(itemHolder.checkedDrawable);
                // The animated path runs for 200 ms with a DecelerateInterpolator of factor 1.2.
                // setListener(null) removes any listener left on the view's reused animator by an
                // earlier animation.
                if (animate) {
                    ((ImageView) itemHolder.containerView.getCachedView(R.id.mediaImageView)).animate().scaleX(itemHolder.aspectRatio).scaleY(itemHolder.aspectRatio).setDuration(200L)
                            .setInterpolator(new DecelerateInterpolator(1.2f)).setListener(null).start();
                    ViewPropertyAnimator animator = ((TextView) itemHolder.containerView.getCachedView(R.id.videoTimeTextView)).animate();
                    float f2 = -offset;
                    animator.translationX(f2).translationY(f2).setListener(null).setDuration(200L)
                            .setInterpolator(new DecelerateInterpolator(1.2f)).start();
                } else {
                    // The immediate path sets the same end values with no animation.
                    ImageView imageView = (ImageView) itemHolder.containerView.getCachedView(R.id.mediaImageView);
                    imageView.setScaleX(itemHolder.aspectRatio);
                    imageView.setScaleY(itemHolder.aspectRatio);
                    TextView videoTimeView = (TextView) itemHolder.containerView.getCachedView(R.id.videoTimeTextView);
                    float f2 = -offset;
                    videoTimeView.setTranslationX(f2);
                    videoTimeView.setTranslationY(f2);
                }
            } else {
                ((ImageView) itemHolder.containerView.getCachedView(R.id.mediaSelectorCheckBox)).setImageDrawable(itemHolder.uncheckedDrawable);
                // Unselected: the checkbox gets the unchecked drawable, the thumbnail returns to
                // scale 1, and the label returns to zero translation. The animate flag chooses
                // animated or immediate in the same way as above.
                if (animate) {
                    ((ImageView) itemHolder.containerView.getCachedView(R.id.mediaImageView)).animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L)
                            .setInterpolator(new DecelerateInterpolator(1.2f)).setListener(null).start();
                    ((TextView) itemHolder.containerView.getCachedView(R.id.videoTimeTextView)).animate().translationX(0.0f).translationY(0.0f)
                            .setListener(null).setDuration(200L).setInterpolator(new DecelerateInterpolator(1.2f))
                            .start();
                } else {
                    ImageView imageView = (ImageView) itemHolder.containerView.getCachedView(R.id.mediaImageView);
                    imageView.setScaleX(1.0f);
                    imageView.setScaleY(1.0f);
                    TextView videoTimeView = (TextView) itemHolder.containerView.getCachedView(R.id.videoTimeTextView);
                    videoTimeView.setTranslationX(0.0f);
                    videoTimeView.setTranslationY(0.0f);
                }
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Arguments come in the order selected, upload failed, media, animate, which is not the order
     * the fields are declared in.
     */
    public MediaItemStateUpdater(MediaViewHolder3 mediaViewHolder3, boolean bl, boolean bl2, LocalMedia localMedia, boolean bl3) {
        super(0);
        this.itemHolder = mediaViewHolder3;
        this.selected = bl;
        this.uploadFailed = bl2;
        this.media = localMedia;
        this.animate = bl3;
    }
}
