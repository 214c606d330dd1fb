/*
 * Glide listener for an upload media row. On failure it puts the holder's placeholder into the
 * media image view, and on success it puts the loaded drawable there.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;

public final class ImageLoadListener implements ImageRequestListener {
    public final UploadMediaViewHolder owner;

    public ImageLoadListener(UploadMediaViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object obj, DataSourceTarget target, boolean isFirstResource) {
        // The view is set only when isFirstResource is true. The same flag is returned, so in
        // exactly those cases Glide leaves the target untouched.
        if (isFirstResource) {
            ((ImageView) owner.view.findViewById(SyntheticViewIds.mediaImageView)).setImageDrawable(owner.placeholder);
        }
        return isFirstResource;
    }

    @Override
    public boolean onResourceReady(Object obj, Object obj2, DataSourceTarget target, DataSource p3, boolean isFirstResource) {
        // The cast assumes the request loads Drawables.
        Drawable resource = (Drawable) obj;
        if (isFirstResource) {
            ((ImageView) owner.view.findViewById(SyntheticViewIds.mediaImageView)).setImageDrawable(resource);
        }
        return isFirstResource;
    }
}
