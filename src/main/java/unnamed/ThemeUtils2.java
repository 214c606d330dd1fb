/*
 * Reads attributes from a context's theme. resolveThemeAttribute returns the resolved TypedValue,
 * or null when the theme lacks the attribute, and the boolean and int readers build on it.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public class ThemeUtils2 {
    public static TypedValue resolveThemeAttribute(Context context, int r) {
        TypedValue typedValue = new TypedValue();
        // Passing true follows resource references, so the value returned is the final one, not a
        // reference.
        if (context.getTheme().resolveAttribute(r, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    public static boolean getThemeBoolean(Context context, int r, boolean z) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context, r);
        // Type 18 is TypedValue.TYPE_INT_BOOLEAN. A missing attribute or any other type yields the
        // default z.
        if (resolveThemeAttribute == null || resolveThemeAttribute.type != 18) {
            return z;
        }
        if (resolveThemeAttribute.data != 0) {
            return true;
        }
        return false;
    }

    public static int getThemeInt(Context context,
                                  int r, String str) {
        TypedValue resolveThemeAttribute = resolveThemeAttribute(context, r);
        if (resolveThemeAttribute != null) {
            // Returns the raw data word whatever the value's type, so color and dimension
            // attributes come back unconverted.
            return resolveThemeAttribute.data;
        }
        // A missing attribute throws, naming the caller str and the attribute's resource name.
        throw new IllegalArgumentException(String.format(
                "%1$s requires a value for the %2$s attribute to be set in your app theme. You can"
                        + " either set the attribute in your theme or update"
                        + " your theme to inherit from Theme.MaterialComponents (or a descendant"
                        + ").",
                str, context.getResources().getResourceName(r)));
    }

}
