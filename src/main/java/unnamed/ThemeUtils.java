/*
 * Resolves theme attributes into colors and color state lists, derives a disabled color, and
 * checks that a context uses an AppCompat theme. The int named color is passed as a theme
 * attribute to obtainStyledAttributes through a shared one-element array. Each TypedArray is
 * recycled in a finally block after its value has been read.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public class ThemeUtils {

    /**
     * One TypedValue per thread, reused across getDisabledColor calls instead of allocating one
     * each time.
     */
    public static final ThreadLocal<TypedValue> TL_TYPED_VALUE = new ThreadLocal<>();

    /**
     * A negated state attribute, matching views whose enabled state is false.
     */
    public static final int[] DISABLED_STATE_SET = new int[]{-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE_SET = new int[]{android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};

    public static final int[] TEMP_ARRAY = new int[1];

    public static final int[] EMPTY_STATE_SET = new int[0];

    public static void checkAppCompatTheme(View v, Context context) {
        TypedArray a = context.obtainStyledAttributes(AppCompatStyleable.AppCompatTheme);
        try {
            // Only logs an error when the AppCompat windowActionBar attribute is absent; nothing
            // is thrown.
            if (!a.hasValue(AppCompatStyleable.AppCompatTheme_windowActionBar)) {
                Log.e(
                        "ThemeUtils",
                        "View "
                                + v.getClass()
                                + " is an AppCompat widget that can only be used with a Theme.AppCompat"
                                + " theme (or descendant).");
            }
        } finally {
            a.recycle();
        }
    }

    public static int getDisabledColor(Context context, int color) {
        final ColorStateList csl = getThemeColorStateList(context, color);
        if (csl != null && csl.isStateful()) {
            // A stateful list supplies its own color for the disabled state
            return csl.getColorForState(DISABLED_STATE_SET, csl.getDefaultColor());
        }
        TypedValue tv = TL_TYPED_VALUE.get();
        if (tv == null) {
            tv = new TypedValue();
            TL_TYPED_VALUE.set(tv);
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
        final float disabledAlpha = tv.getFloat();
        final int themeColor = getThemeColor(context, color);
        // Scales the color's own alpha by the theme's disabledAlpha: alpha 255 with disabledAlpha
        // 0.3 gives round(76.5) = 77.
        return ColorUtils.setAlphaComponent(themeColor, Math.round(Color.alpha(themeColor) * disabledAlpha));
    }

    public static int getThemeColor(Context context, int color) {
        TEMP_ARRAY[0] = color;
        final TypedArray a = context.obtainStyledAttributes(null, TEMP_ARRAY);
        try {
            // Returns 0 when the attribute is unset.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList getThemeColorStateList(Context context, int color) {
        TEMP_ARRAY[0] = color;
        final TypedArray a = context.obtainStyledAttributes(null, TEMP_ARRAY);
        try {
            // A resource id is preferred so AppCompat can load the list; otherwise the array's own
            // list is returned, which is null when the attribute is unset.
            if (a.hasValue(0)) {
                // If the set color has a resource ID set, return that
                int colorResId = a.getResourceId(0, 0);
                if (colorResId != 0) {
                    final ColorStateList csl = AppCompatResources.getColorStateList(context, colorResId);
                    if (csl != null) {
                        return csl;
                    }
                }
            }
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }
}
