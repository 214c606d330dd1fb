/*
 * Static helpers for Android views and text: unit conversion from dp or sp to pixels, radix
 * checking, case-insensitive and whitespace character tests, theme attribute lookup and
 * alpha-scaled colour blending.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public class AppUtils {
    /**
     * Accepts 2 through 36 inclusive and returns the radix unchanged; 1 or 37 throws with the
     * valid range in the message.
     */
    public static final int checkRadix(int radix) {
        if (!(2 <= radix && radix < 37)) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new kotlin.ranges.IntRange(2, 36));
        }
        return radix;
    }

    public static final int dpToPx(Resources resources, float dp) {
        // Adding 0.5 rounds to nearest only for non-negative results: 2.25 gives 2,
        // but -2.25 gives -1.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()) + 0.5f);
    }

    /**
     * Same rounding as dpToPx but for whole dp: 3 dp at density 1.5 is 4.5 px, which becomes 5.
     */
    public static final int dpToPxInt(Resources resources, int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, resources.getDisplayMetrics()) + 0.5f);
    }

    /**
     * Returns the unrounded pixel value, so fractional sizes survive.
     */
    public static final float dpToPxRaw(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * SP units scale with the user's font-size setting as well as screen density.
     */
    public static final float spToPx(Resources resources, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }

    public static final boolean charsMatch(char c, char other, boolean ignoreCase) {
        boolean z = true;
        if (c == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperCase = Character.toUpperCase(c);
        char upperCase2 = Character.toUpperCase(other);
        if (upperCase == upperCase2) {
            return true;
        }
        // Lower-casing the upper-case forms catches pairs whose upper-case forms differ but whose
        // lower-case forms agree.
        char lowerCase = Character.toLowerCase(upperCase);
        char lowerCase2 = Character.toLowerCase(upperCase2);
        if (lowerCase != lowerCase2) {
            z = false;
        }
        return z;
    }

    public static int getAttrData(final Context context, int attribute, int defaultValue) {
        // A null result means the theme does not define the attribute, so the default is used.
        final TypedValue value = MaterialAttributes.resolve(context, attribute);
        if (value != null) {
            return value.data;
        }
        return defaultValue;
    }

    public static int getStyleAttr(final View view, int attribute) {
        // Unlike getAttrData there is no fallback; an unresolved attribute throws.
        return MaterialAttributes.resolveOrThrow(view, attribute);
    }

    public static final boolean isWhitespaceOrSpace(char c) {
        // isSpaceChar adds the non-breaking spaces that isWhitespace rejects.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static int blendColor(int backgroundColor, int overlayColor, float ratio) {
        // The overlay's own alpha is scaled by ratio before compositing: alpha 200 with ratio 0.5
        // becomes 100, and ratio 0 leaves the background as is; a result outside 0 to 255 makes
        // setAlphaComponent throw.
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColor, Math.round(((float) Color.alpha(overlayColor)) * ratio)), backgroundColor);
    }

}
