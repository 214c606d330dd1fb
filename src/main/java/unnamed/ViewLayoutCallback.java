/*
 * Adds to ViewCallback a layout notification carrying the view, an int changed value, its bounds
 * and a screen array.
 */
package unnamed;

import android.view.View;

public interface ViewLayoutCallback extends ViewCallback {

	void onLayout(final View v, final int changed, final int left, final int top, final int right,
	              final int bottom, final int[] screen);
}
