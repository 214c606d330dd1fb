package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.netease.boo.model.MediaType;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;

/**
 * Updates one poster cell of the media selector when its image load succeeds or fails.
 */
public final class MediaImageLoadListener implements RequestListener {
    public final MediaSelectorAdapter.PosterViewHolder holder;

    public MediaImageLoadListener(MediaSelectorAdapter.PosterViewHolder posterViewHolder) {
        this.holder = posterViewHolder;
    }

    @Override // unnamed.ImageRequestListener
    public boolean onLoadFailed(GlideException glideException, Object obj, Target dataSourceTarget, boolean z) {
        ImageView imageView = this.holder.binding.placeHolderImageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "vhBinding.placeHolderImageView");
        ViewUtils.setGone(imageView);
        ItemMediaBinding binding = this.holder.binding;
        binding.posterImageView.setImageDrawable(binding.root.getContext().getDrawable(com.netease.qin.R.drawable.image_placeholder_error));
        this.holder.binding.posterImageView.setEnabled(false);
        // Returning false does not consume the event, so Glide still handles the target as usual.
        return false;
    }

    @Override // unnamed.ImageRequestListener
    public boolean onResourceReady(Object obj, Object obj2, Target dataSourceTarget, DataSource dataSource, boolean z) {
        final Drawable drawable = (Drawable) obj;
        ImageView imageView = this.holder.binding.placeHolderImageView;
        Intrinsics.checkNotNullExpressionValue(imageView, "vhBinding.placeHolderImageView");
        ViewUtils.setGone(imageView);
        MediaItem mediaItem = this.holder.mediaItem;
        // mediaItem is a late-initialised property; reaching this before the holder is bound
        // throws.
        if (mediaItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaItem");
            throw null;
        }
        // Images hide the duration label; any other media type fades it in and shows the formatted
        // duration.
        if (mediaItem.media.getType() == MediaType.IMAGE) {
            TextView textView = this.holder.binding.videoTimeTextView;
            Intrinsics.checkNotNullExpressionValue(textView, "vhBinding.videoTimeTextView");
            ViewUtils.setGone(textView);
        } else {
            TextView textView2 = this.holder.binding.videoTimeTextView;
            Intrinsics.checkNotNullExpressionValue(textView2, "vhBinding.videoTimeTextView");
            ViewUtils.fadeInWithDefaults(textView2, 0.0f, 1);
            MediaSelectorAdapter.PosterViewHolder posterViewHolder = this.holder;
            TextView textView3 = posterViewHolder.binding.videoTimeTextView;
            TimeFormatter timeFormatter = TimeFormatter.INSTANCE;
            MediaItem currentItem = posterViewHolder.mediaItem;
            if (currentItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaItem");
                throw null;
            }
            textView3.setText(timeFormatter.format(currentItem.media.duration, false));
        }
        // The selection checkbox appears only after a poster loads. The poster is re-enabled
        // because this holder may have been disabled by an earlier failed load.
        ImageView imageView2 = this.holder.binding.mediaSelectorCheckBox;
        Intrinsics.checkNotNullExpressionValue(imageView2, "vhBinding.mediaSelectorCheckBox");
        ViewUtils.fadeInWithDefaults(imageView2, 0.0f, 1);
        this.holder.binding.posterImageView.setEnabled(true);
        return false;
    }
}
