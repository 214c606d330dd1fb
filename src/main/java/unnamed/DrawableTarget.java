/*
 * Image target that casts each delivered resource to a Drawable and sets it on the wrapped
 * ImageView. A resource of any other type fails with a ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableTarget extends AnimatableImageViewTarget {
    public DrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void setResource(Object resource) {
        Drawable drawable = (Drawable) resource;
        ((ImageView) this.view).setImageDrawable(drawable);
    }
}
