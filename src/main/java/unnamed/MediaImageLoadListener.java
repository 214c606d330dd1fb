/*
 * Reacts to the outcome of a Glide image load for one poster cell. Both outcomes hide the
 * placeholder image view. A failure shows an error drawable and disables the item image. A success
 * shows the time label for media that is not an image, fades in the selector check box and enables
 * the item image. Both callbacks return false, so Glide still carries out its own handling of the
 * result.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.netease.boo.model.MediaType;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import kotlin.jvm.internal.Intrinsics;

public final class MediaImageLoadListener implements RequestListener {
    public final MediaPosterAdapter.PosterViewHolder holder;

    public MediaImageLoadListener(MediaPosterAdapter.PosterViewHolder posterViewHolder) {
        this.holder = posterViewHolder;
    }

    @Override // unnamed.ImageRequestListener
    public boolean onLoadFailed(GlideException glideException, Object obj, Target dataSourceTarget, boolean z) {
        ImageView imageView = this.holder.binding.placeHolderImageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "vhBinding.placeHolderImageView");
        ViewExtensionsKt.setGone(imageView);
        ItemMediaPosterShareBinding binding = this.holder.binding;
        // The error drawable is loaded through the context of the binding's root view.
        binding.itemImageView.setImageDrawable(binding.root.getContext().getDrawable(com.netease.qin.R.drawable.image_placeholder_error));
        // The item image stays disabled until a later successful load enables it again at the end
        // of onResourceReady.
        this.holder.binding.itemImageView.setEnabled(false);
        return false;
    }

    @Override // unnamed.ImageRequestListener
    public boolean onResourceReady(Object obj, Object obj2, Target dataSourceTarget, DataSource dataSource, boolean z) {
        final Drawable drawable = (Drawable) obj;
        ImageView imageView = this.holder.binding.placeHolderImageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "vhBinding.placeHolderImageView");
        ViewExtensionsKt.setGone(imageView);
        BatchMediaItem mediaItem = this.holder.mediaItem;
        // mediaItem is a late-initialized property, so reading it before the holder assigns one
        // throws an UninitializedPropertyAccessException instead of yielding null.
        if (mediaItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaItem");
            throw null;
        }
        // For IMAGE media the time label is hidden. For every other media type the label fades in
        // and shows the item's video duration, given in milliseconds, as formatted by
        // DurationFormatter.
        if (mediaItem.media.getMediaType() == MediaType.IMAGE) {
            TextView textView = this.holder.binding.videoTimeTextView;
            Intrinsics.checkNotNullExpressionValue(textView, "vhBinding.videoTimeTextView");
            ViewExtensionsKt.setGone(textView);
        } else {
            TextView textView2 = this.holder.binding.videoTimeTextView;
            Intrinsics.checkNotNullExpressionValue(textView2, "vhBinding.videoTimeTextView");
            ViewExtensionsKt.fadeIn(textView2);
            MediaPosterAdapter.PosterViewHolder posterViewHolder = this.holder;
            TextView textView3 = posterViewHolder.binding.videoTimeTextView;
            DurationFormatter timeFormatter = DurationFormatter.INSTANCE;
            BatchMediaItem currentItem = posterViewHolder.mediaItem;
            if (currentItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaItem");
                throw null;
            }
            textView3.setText(timeFormatter.format(currentItem.media.getVideoDurationMillis(), false));
        }
        ImageView imageView2 = this.holder.binding.mediaSelectorCheckBox;
        Intrinsics.checkNotNullExpressionValue(imageView2, "vhBinding.mediaSelectorCheckBox");
        ViewExtensionsKt.fadeIn(imageView2);
        // Enabling the image here reverses the disable applied in onLoadFailed if this holder's
        // earlier load had failed.
        this.holder.binding.itemImageView.setEnabled(true);
        return false;
    }
}
