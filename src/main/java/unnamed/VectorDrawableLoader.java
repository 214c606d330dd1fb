/*
 * Loads a drawable resource, trying the compat loader first while it is enabled and otherwise
 * using the platform resources. A missing compat class switches the compat path off for all later
 * calls, and a resource the compat loader cannot find falls through to the platform lookup. An
 * illegal state from another package is retried through a separate lookup.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public final class VectorDrawableLoader {
    /**
     * Volatile, so when one thread turns it off the change is seen by other threads. It is only
     * ever set to false here.
     */
    public static volatile boolean vectorEnabled = true;

    public static Drawable loadDrawable(Context context, Context targetContext, int resId, Resources.Theme theme) {
        try {
            if (vectorEnabled) {
                // When a theme is given, it wraps the target context so the compat loader resolves
                // with that theme.
                return DrawableResources.getDrawable(theme != null ? new ThemedContext(targetContext, theme) : targetContext, resId);
            }
        } catch (NoClassDefFoundError e) {
            // The compat loader is unavailable; stop trying it.
            vectorEnabled = false;
        } catch (IllegalStateException e) {
            // Within the same package the error is rethrown. Only a drawable from another package
            // gets the alternative lookup.
            if (context.getPackageName().equals(targetContext.getPackageName())) {
                throw e;
            }
            Object lock = PermissionChecker.lock;
            return PermissionChecker.DrawableLookup.getDrawable(targetContext, resId);
        } catch (Resources.NotFoundException e) {
            // Fall back to the plain resources below.
        }
        // Without a theme, the target context's own theme is used.
        if (theme == null) {
            theme = targetContext.getTheme();
        }
        Resources resources = targetContext.getResources();
        ThreadLocal<TypedValue> tempTypedValue = ProgressCallback.tempTypedValue;
        return resources.getDrawable(resId, theme);
    }
}
