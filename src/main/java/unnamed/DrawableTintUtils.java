/*
 * Builds a color filter that tints a drawable with the tint's color for the drawable's current
 * state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class DrawableTintUtils {

    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList tint, PorterDuff.Mode tintMode) {
        // Without both a tint and a mode there is no filter, and callers get null.
        if (tint == null || tintMode == null) {
            return null;
        }
        // States missing from the list fall back to transparent.
        final int color = tint.getColorForState(drawable.getState(), Color.TRANSPARENT);
        return new PorterDuffColorFilter(color, tintMode);
    }
}
