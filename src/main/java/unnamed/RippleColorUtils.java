/*
 * Static helpers for ripple colors: state sets for pressed and selected combinations, a per-state
 * color with doubled alpha, a null-safe check of a ColorStateList, and a test for
 * enabled-and-active drawable state.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

public class RippleColorUtils {

    public static final int[] PRESSED_STATE = new int[]{android.R.attr.state_pressed};
    public static final int[] SELECTED_PRESSED_STATE =
            new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] SELECTED_STATE = new int[]{android.R.attr.state_selected};
    public static final int[] ENABLED_PRESSED_STATE =
            new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};

	public static final String TAG = RippleColorUtils.class.getSimpleName();

	public static int getRippleColorForState(
			ColorStateList color, int[] state) {
		int colorForState =
				color != null ? color.getColorForState(state, color.getDefaultColor()) : 0;
		// Alpha is doubled and capped at 255: for example, 82 becomes 164, while 153 becomes 306
		// and is cut to 255. A null list gives color 0, which stays 0.
		int alpha = Color.alpha(colorForState) * 2;
		alpha = Math.min(alpha, 255);
		return ColorHelper.setAlphaComponent(colorForState, alpha);
	}

	public static ColorStateList validateColorStateList(ColorStateList color) {
		if (color != null) {
			// Only on API 27 and below does it warn when the default color is fully transparent
			// but the enabled-pressed color is not; the list is returned unchanged either way.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
					&& Color.alpha(color.getDefaultColor()) == 0
					&& Color.alpha(color.getColorForState(ENABLED_PRESSED_STATE, 0)) != 0) {
				Log.w(
						TAG,
						"Use a non-transparent color for the default color as it will be used to finish"
								+ " ripple animations.");
			}
			return color;
		}
		// A null list becomes a list holding the single color 0.
		return ColorStateList.valueOf(0);
	}

	/**
	 * Returns {@code true} if state is enabled and active.
	 *
	 * @param states The current drawable state.
	 * @return {@code true} if enabled and active.
	 */
	public static boolean isEnabledAndActive(int[] states) {
		boolean enabledState = false;
		boolean activeState = false;
		// Order does not matter: the result is true when state_enabled and at least one of
		// focused, pressed or hovered appear anywhere in the array.
		for (int state : states) {
			if (state == android.R.attr.state_enabled) {
				enabledState = true;
			} else if (state == android.R.attr.state_focused
					|| state == android.R.attr.state_pressed
					|| state == android.R.attr.state_hovered) {
				activeState = true;
			}
		}
		return enabledState && activeState;
	}

}
