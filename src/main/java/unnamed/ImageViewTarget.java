package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A target that will display the {@link Bitmap} retrieved by the request into the {@link
 * ImageView} when it is loaded.
 */
public class ImageViewTarget extends AnimatableImageViewTarget {

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Object resource) {
        // The resource must be a Bitmap; any other type throws ClassCastException.
        Bitmap bitmap = (Bitmap) resource;
        ((ImageView) view).setImageBitmap(bitmap);
    }
}
