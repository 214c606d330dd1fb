/*
 * Exposes a Drawable's alpha as an Integer Property named drawableAlphaCompat; ALPHA_COMPAT is a
 * shared instance.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {

  public static final Property<Drawable, Integer> ALPHA_COMPAT = new DrawableAlphaProperty();

  @Override
  public void set(final Drawable drawable, final Integer value) {
    // Unboxes the value, so a null Integer throws NullPointerException.
    drawable.setAlpha(value);
  }

  @Override
  public Integer get(final Drawable drawable) {
    return drawable.getAlpha();
  }

  public DrawableAlphaProperty() {
    super(Integer.class, "drawableAlphaCompat");
    new WeakHashMap<>();
  }
}
