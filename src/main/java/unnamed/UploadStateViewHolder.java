/*
 * Grid item holder that draws an upload-state overlay on a view. updateUploadState switches on the
 * state's ordinal to dim the foreground, fade in the state layout, set a status text, and start or
 * cancel a spinning upload icon. Spinner animators are kept per icon view in runningAnimators, so
 * repeated calls reuse one animator instead of creating new ones. The constructor reads the corner
 * radius and three placeholder drawables from resources. WhenMappings builds lookup tables from
 * ItemType and UploadState ordinals to case numbers.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.boo.model.PageSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.netease.qin.R;

import java.util.HashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import android.animation.ValueAnimator;

public final class UploadStateViewHolder extends RecyclerView.ViewHolder {
    public final Launchable launchable;

    public final int position;

    public final CoroutineScope coroutineScope;

    public final ImageGridLayout containerView;

    public final PageSource from;

    /**
     * Glide cross-fade lasting 300 ms with cross-fading enabled, built once per holder.
     */
    public final DrawableCrossFadeFactory fadeAnimationConfig = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

    public final MainAlbumAdapter callbacks;

    public final int roundedCornerRadius;

    /**
     * Three separate drawables, each mutated, so changing the state of one, such as its alpha or
     * tint, does not affect the others.
     */
    public final List<Drawable> placeholderDrawables;

    /**
     * Capacity 4 with load factor 1.0 lets four icon views be stored before the map resizes. Keys
     * are views, so each icon view gets its own animator.
     */
    public final HashMap<View, Animator> runningAnimators = new HashMap<>(4, 1.0F);

    public UploadStateViewHolder(Launchable launchable, int position, CoroutineScope coroutineScope, ImageGridLayout containerView, PageSource from, MainAlbumAdapter callbacks) {
        super(containerView);
        this.launchable = launchable;
        this.position = position;
        this.coroutineScope = coroutineScope;
        this.containerView = containerView;
        this.from = from;
        this.callbacks = callbacks;
        Context context = containerView.getContext();
        // Corner radius in pixels, read once from the media_rounded_corner_radius dimension.
        this.roundedCornerRadius = ViewUtils.getDimensionPixelSize(context, R.dimen.media_rounded_corner_radius);
        this.placeholderDrawables = CollectionsKt.listOf(new Drawable[] { ViewUtils.getDrawable(containerView.getContext(), R.drawable.image_placeholder_round_corner).mutate(), ViewUtils.getDrawable(containerView.getContext(), R.drawable.image_placeholder_round_corner).mutate(), ViewUtils.getDrawable(containerView.getContext(), R.drawable.image_placeholder_round_corner).mutate() });
    }

    // Cases follow the declaration order of UploadState; any other state hides the overlay.
    public final void updateUploadState(View view, UploadState state) {
        switch (state.ordinal()) {
            default: {
                // No animator is cancelled in this branch, so a spinner started earlier keeps its
                // entry in runningAnimators.
                View foregroundView = view.findViewById(R.id.foregroundView);
                ViewExtensionsKt.setGone(foregroundView);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.uploadStateLayout);
                ViewExtensionsKt.setGone(linearLayout);
                return;
            }
            case 4: {
                // Paused overlay. Any spinner for the icon is cancelled and the icon hidden before
                // the paused text is set.
                ViewUtils2.setAlphaById(view, R.id.foregroundView, "foregroundView", 0.0F, 1);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.uploadStateLayout);
                ViewExtensionsKt.fadeIn(linearLayout);
                // Cancelling leaves the map entry in place, so returning to the running case
                // restarts this same animator rather than creating a new one.
                Animator animator = this.runningAnimators.get(view.findViewById(R.id.uploadingImageView));
                if (animator != null)
                    animator.cancel();
                ImageView imageView = (ImageView) view.findViewById(R.id.uploadingImageView);
                ViewExtensionsKt.setGone(imageView);
                ((TextView) view.findViewById(R.id.uploadStateTextView)).setText(ViewExtensionsKt.getStringRes(view, R.string.upload_status_paused));
                return;
            }
            case 2: {
                // Failed overlay, handled the same way as the paused case but with the failed
                // text.
                ViewUtils2.setAlphaById(view, R.id.foregroundView, "foregroundView", 0.0F, 1);
                LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.uploadStateLayout);
                ViewExtensionsKt.fadeIn(linearLayout3);
                Animator animator2 = this.runningAnimators.get(view.findViewById(R.id.uploadingImageView));
                if (animator2 != null)
                    animator2.cancel();
                ImageView imageView2 = (ImageView) view.findViewById(R.id.uploadingImageView);
                ViewExtensionsKt.setGone(imageView2);
                ((TextView) view.findViewById(R.id.uploadStateTextView)).setText(ViewExtensionsKt.getStringRes(view, R.string.upload_status_failed));
                return;
            }
            case 1: {
                // Running overlay. Both the state layout and the spinning icon fade in.
                ViewUtils2.setAlphaById(view, R.id.foregroundView, "foregroundView", 0.0F, 1);
                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.uploadStateLayout);
                ViewExtensionsKt.fadeIn(linearLayout);
                ImageView imageView = (ImageView) view.findViewById(R.id.uploadingImageView);
                ViewExtensionsKt.fadeIn(imageView);
                // The first time for this icon view, an animator is created, stored and started.
                // Later it is restarted only when not started or not running, so a spinner already
                // turning is left alone.
                if (!this.runningAnimators.containsKey(view.findViewById(R.id.uploadingImageView))) {
                    // One full turn from 0 to 360 degrees every 2000 ms, repeating forever. The linear
                    // interpolator keeps the speed even across the wrap.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat((ImageView) view.findViewById(R.id.uploadingImageView), "rotation", new float[] { 0.0F, 360.0F });
                    objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                    objectAnimator.setDuration(2000L);
                    objectAnimator.setInterpolator(new LinearInterpolator());
                    HashMap<View, Animator> hashMap = this.runningAnimators;
                    ImageView imageView1 = (ImageView) view.findViewById(R.id.uploadingImageView);
                    hashMap.put(imageView1, objectAnimator);
                    objectAnimator.start();
                } else if (!this.runningAnimators.get(view.findViewById(R.id.uploadingImageView)).isStarted() || !this.runningAnimators.get(view.findViewById(R.id.uploadingImageView)).isRunning()) {
                    this.runningAnimators.get(view.findViewById(R.id.uploadingImageView)).start();
                }
                ((TextView) view.findViewById(R.id.uploadStateTextView)).setText(ViewExtensionsKt.getStringRes(view, R.string.upload_status_running));
                return;
            }
            // Ordinal 0 leaves the switch and falls through to the waiting code below.
            case 0:
                break;
        }
        // Waiting overlay, shown like the paused one: any spinner is cancelled, the icon hidden
        // and the waiting text set.
        ViewUtils2.setAlphaById(view, R.id.foregroundView, "foregroundView", 0.0F, 1);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.uploadStateLayout);
        ViewExtensionsKt.fadeIn(linearLayout);
        Animator animator = this.runningAnimators.get(view.findViewById(R.id.uploadingImageView));
        if (animator != null)
            animator.cancel();
        ImageView imageView = (ImageView) view.findViewById(R.id.uploadingImageView);
        ViewExtensionsKt.setGone(imageView);
        ((TextView) view.findViewById(R.id.uploadStateTextView)).setText(ViewExtensionsKt.getStringRes(view, R.string.upload_status_waiting));
    }

    public static final class WhenMappings {
        public static final int[] $SwitchMap$com$netease$boo$model$ItemType;

        static {
            // ItemType ordinal 1 maps to 1 and ordinal 0 to 2. Any other ordinal stays 0.
            int[] itemTypeMapping = new int[ItemType.values().length];
            itemTypeMapping[1] = 1;
            itemTypeMapping[0] = 2;
            $SwitchMap$com$netease$boo$model$ItemType = itemTypeMapping;
            // UploadState ordinals 1, 0, 2 and 4 map to 1, 2, 3 and 4. Any other ordinal stays 0.
            int[] uploadStateMapping = new int[UploadState.values().length];
            uploadStateMapping[1] = 1;
            uploadStateMapping[0] = 2;
            uploadStateMapping[2] = 3;
            uploadStateMapping[4] = 4;
        }
    }
}
