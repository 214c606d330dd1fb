/*
 * Wraps a non-null drawable as a resource. initialize gets the bitmap behind it ready to draw, and
 * get returns a new copy from its constant state when there is one.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Objects;

public abstract class DrawableResource<T extends Drawable>
implements RecyclableResource,
Initializable {
    public final T drawable;

    @Override
    public void initialize() {
        T t = this.drawable;
        // Only BitmapDrawable and fo0 instances get a bitmap prepared; any other drawable type is
        // left as is.
        if (t instanceof BitmapDrawable) {
            ((BitmapDrawable) t).getBitmap().prepareToDraw();
        } else if (t instanceof fo0) {
            ((fo0) t).b().prepareToDraw();
        }
    }

    public DrawableResource(T t) {
        Objects.requireNonNull(t, "Argument must not be null");
        this.drawable = t;
    }

    @Override
    public Object get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        // Without a constant state, every caller gets the same drawable instance, so a change made
        // by one caller is seen by all.
        return constantState == null ? this.drawable : constantState.newDrawable();
    }
}
