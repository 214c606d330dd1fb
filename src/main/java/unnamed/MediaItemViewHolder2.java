/*
 * Holds one row of a media grid and shows each image's upload status. The constructor reads a
 * corner radius, a cross-fade and three placeholders from the container's context. It then gives
 * every child's image view a MediaClickHandler carrying that child's index, so taps resolve
 * through this holder's mediaData, child and mediaProvider. bindState switches one item view
 * between upload overlays by the state's ordinal. It keeps one rotation animator per uploading
 * icon in uploadAnimators, so repeated binds reuse that animator instead of stacking new ones.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.Child;
import com.netease.boo.model.PageSource;
import com.netease.qin.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import androidx.core.view.ViewGroupKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class MediaItemViewHolder2 extends RecyclerView.ViewHolder {
    /**
     * Adapter that the click handlers query for the full media list the preview opens with.
     */
    public final MainAlbumAdapter mediaProvider;
    /**
     * Corner radius in pixels, read from the media_rounded_corner_radius dimension.
     */
    public final int roundedCornerRadius;
    public final DrawableCrossFadeFactory fadeTransition;
    public final List<Drawable> placeholders;
    /**
     * Maps each uploading icon to its rotation animator. An entry is created once per icon view,
     * and it is cancelled, not removed, when the state leaves uploading.
     */
    public final HashMap<View, Animator> uploadAnimators;
    public final CoroutineScope coroutineScope;
    /**
     * Row content used by the click handlers. It is not assigned in the constructor, and a tap
     * before it is assigned throws an uninitialized-property exception.
     */
    public MediaItemSelection mediaData;
    public final PageSource source;

    public final ImageGridLayout containerView;

    /**
     * Must be set before a tap leads to a preview launch, or the click handler throws.
     */
    public Child child;
    public final Launchable ctx;
    /**
     * Row position passed to the preview launch along with the found media index.
     */
    public final int position;

    public MediaItemViewHolder2(Launchable launchable, int position, CoroutineScope coroutineScope, ImageGridLayout containerView, PageSource from, MainAlbumAdapter mediaProvider) {
        super(containerView);
        Intrinsics.checkNotNullParameter(launchable, "launchable");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(from, "from");
        this.ctx = launchable;
        this.position = position;
        this.coroutineScope = coroutineScope;
        this.containerView = containerView;
        this.source = from;
        this.mediaProvider = mediaProvider;
        Context context = this.containerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "containerView.context");
        roundedCornerRadius = ViewUtils.getDimensionPixelSize(context, R.dimen.media_rounded_corner_radius);
        // A 300 ms cross-fade with cross-fading enabled, so the old drawable fades out while the
        // new one fades in.
        fadeTransition = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        Drawable[] drawables = new Drawable[3];
        Context firstContext = this.containerView.getContext();
        Intrinsics.checkNotNullExpressionValue(firstContext, "containerView.context");
        // Each placeholder is mutated so it gets its own drawable state. Without mutate, changing
        // one would also change the others loaded from the same resource.
        drawables[0] = ViewUtils.getDrawable(firstContext, R.drawable.image_placeholder_round_corner).mutate();
        Context secondContext = this.containerView.getContext();
        Intrinsics.checkNotNullExpressionValue(secondContext, "containerView.context");
        drawables[1] = ViewUtils.getDrawable(secondContext, R.drawable.image_placeholder_round_corner).mutate();
        Context thirdContext = this.containerView.getContext();
        Intrinsics.checkNotNullExpressionValue(thirdContext, "containerView.context");
        drawables[2] = ViewUtils.getDrawable(thirdContext, R.drawable.image_placeholder_round_corner).mutate();
        placeholders = CollectionsKt.listOf(drawables);
        // A capacity of 4 with a load factor of 1 lets four entries fit before the map resizes.
        uploadAnimators = new HashMap<>(4, 1.0F);

        // Indexes follow child order in the container, so slot i of the grid maps to entry i of
        // mediaData.content.
        Iterator<View> children = ViewGroupKt.getChildren(containerView).iterator();
        int index = 0;
        while (children.hasNext()) {
            View mediaItemView = children.next();
            int nextIndex = index + 1;
            // Guards the running counter against int overflow before it is used as an index.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            ImageView mediaImageView = (ImageView) mediaItemView.findViewById(R.id.mediaImageView);
            Intrinsics.checkNotNullExpressionValue(mediaImageView, "mediaItemView.mediaImageView");
            ViewExtensionsKt.setClickAction(mediaImageView, new MediaClickHandler(index, this));
            index = nextIndex;
        }

    }

    /**
     * Changes only the item view's own child views and this holder's animator map. Each branch
     * sets the foreground view, both status views and whether the image is enabled.
     */
    public final void bindState(View mediaItemView, UploadState state) {
        // branches follow the ordinal of the upload state
        switch (state.ordinal()) {
            // Ordinal 1 shows the spinning uploading icon and hides the failure text.
            case 1: {
                ViewUtils2.setAlphaById(mediaItemView, R.id.foregroundView, "foregroundView", 0.0F, 1);
                ImageView uploadingImageView = (ImageView) mediaItemView.findViewById(R.id.uploadingImageView);
                Intrinsics.checkNotNullExpressionValue(uploadingImageView, "uploadingImageView");
                ViewExtensionsKt.fadeIn(uploadingImageView);
                TextView uploadFailedTextView = (TextView) mediaItemView.findViewById(R.id.uploadFailedTextView);
                Intrinsics.checkNotNullExpressionValue(uploadFailedTextView, "uploadFailedTextView");
                ViewExtensionsKt.setGone(uploadFailedTextView);
                ((ImageView) mediaItemView.findViewById(R.id.uploadingImageView)).setImageResource(R.drawable.icon_uploading);
                // The rotation animator is built only on the first uploading bind of this icon. It
                // makes a full turn every 2000 ms, linearly, restarting from 0 forever.
                if (!this.uploadAnimators.containsKey((ImageView) mediaItemView.findViewById(R.id.uploadingImageView))) {
                    ObjectAnimator rotation = ObjectAnimator.ofFloat((ImageView) mediaItemView.findViewById(R.id.uploadingImageView), "rotation", new float[]{0.0F, 360.0F});
                    rotation.setRepeatCount(ObjectAnimator.INFINITE);
                    rotation.setRepeatMode(ObjectAnimator.RESTART);
                    rotation.setDuration(2000L);
                    rotation.setInterpolator(new LinearInterpolator());
                    ImageView animatedView = (ImageView) mediaItemView.findViewById(R.id.uploadingImageView);
                    Intrinsics.checkNotNullExpressionValue(animatedView, "uploadingImageView");
                    this.uploadAnimators.put(animatedView, rotation);
                    rotation.start();
                } else {
                    // A cached animator is started again if it never started or has stopped
                    // running. One that is already running is left alone.
                    Animator animator = this.uploadAnimators.get((ImageView) mediaItemView.findViewById(R.id.uploadingImageView));
                    Intrinsics.checkNotNull(animator);
                    if (!animator.isStarted()) {
                        animator = this.uploadAnimators.get((ImageView) mediaItemView.findViewById(R.id.uploadingImageView));
                        Intrinsics.checkNotNull(animator);
                        animator.start();
                    } else {
                        animator = this.uploadAnimators.get((ImageView) mediaItemView.findViewById(R.id.uploadingImageView));
                        Intrinsics.checkNotNull(animator);
                        if (!animator.isRunning()) {
                            animator = this.uploadAnimators.get((ImageView) mediaItemView.findViewById(R.id.uploadingImageView));
                            Intrinsics.checkNotNull(animator);
                            animator.start();
                        }
                    }
                }

                ((ImageView) mediaItemView.findViewById(R.id.mediaImageView)).setEnabled(false);
                break;
            }
            case 2: {
                // Ordinal 2 shows the failure text, hides the uploading icon and cancels the
                // icon's animator if one was ever created.
                ViewUtils2.setAlphaById(mediaItemView, R.id.foregroundView, "foregroundView", 0.0F, 1);
                TextView uploadFailedTextView = (TextView) mediaItemView.findViewById(R.id.uploadFailedTextView);
                Intrinsics.checkNotNullExpressionValue(uploadFailedTextView, "uploadFailedTextView");
                ViewExtensionsKt.fadeIn(uploadFailedTextView);
                ImageView uploadingImageView = (ImageView) mediaItemView.findViewById(R.id.uploadingImageView);
                Intrinsics.checkNotNullExpressionValue(uploadingImageView, "uploadingImageView");
                ViewExtensionsKt.setGone(uploadingImageView);
                Animator animator = this.uploadAnimators.get((ImageView) mediaItemView.findViewById(R.id.uploadingImageView));
                if (animator != null) {
                    animator.cancel();
                }

                ((ImageView) mediaItemView.findViewById(R.id.mediaImageView)).setEnabled(false);
                break;
            }
            case 0:
            case 4: {
                // Ordinals 0 and 4 share this branch, which shows the waiting icon.
                ViewUtils2.setAlphaById(mediaItemView, R.id.foregroundView, "foregroundView", 0.0F, 1);
                ImageView uploadingImageView = (ImageView) mediaItemView.findViewById(R.id.uploadingImageView);
                Intrinsics.checkNotNullExpressionValue(uploadingImageView, "uploadingImageView");
                ViewExtensionsKt.fadeIn(uploadingImageView);
                TextView uploadFailedTextView = (TextView) mediaItemView.findViewById(R.id.uploadFailedTextView);
                Intrinsics.checkNotNullExpressionValue(uploadFailedTextView, "uploadFailedTextView");
                ViewExtensionsKt.setGone(uploadFailedTextView);
                // The icon's animator is cancelled and its rotation is reset to 0, because
                // cancelling leaves the view at whatever angle the spin had reached.
                Animator animator = this.uploadAnimators.get((ImageView) mediaItemView.findViewById(R.id.uploadingImageView));
                if (animator != null) {
                    animator.cancel();
                }

                ((ImageView) mediaItemView.findViewById(R.id.uploadingImageView)).setRotation(0.0F);
                ((ImageView) mediaItemView.findViewById(R.id.uploadingImageView)).setImageResource(R.drawable.icon_upload_waiting);
                ((ImageView) mediaItemView.findViewById(R.id.mediaImageView)).setEnabled(false);
                break;
            }
            default: {
                // Any other ordinal hides all three overlays, and this is the only branch that
                // re-enables the image view.
                View foregroundView = mediaItemView.findViewById(R.id.foregroundView);
                Intrinsics.checkNotNullExpressionValue(foregroundView, "foregroundView");
                ViewExtensionsKt.setGone(foregroundView);
                TextView uploadFailedTextView = (TextView) mediaItemView.findViewById(R.id.uploadFailedTextView);
                Intrinsics.checkNotNullExpressionValue(uploadFailedTextView, "uploadFailedTextView");
                ViewExtensionsKt.setGone(uploadFailedTextView);
                ImageView uploadingImageView = (ImageView) mediaItemView.findViewById(R.id.uploadingImageView);
                Intrinsics.checkNotNullExpressionValue(uploadingImageView, "uploadingImageView");
                ViewExtensionsKt.setGone(uploadingImageView);
                ((ImageView) mediaItemView.findViewById(R.id.mediaImageView)).setEnabled(true);
            }
        }

    }
}
