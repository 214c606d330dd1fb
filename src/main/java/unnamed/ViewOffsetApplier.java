/*
 * Moves a view so that it sits offsetTop and offsetLeft away from its recorded layout position,
 * whatever offset it already had.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public class ViewOffsetApplier {

	public final View view;
	public int layoutTop;
	public int layoutLeft;
	public int offsetTop;
	public int offsetLeft;

	public ViewOffsetApplier(View view) {
		this.view = view;
	}

	public void applyOffsets() {
		// For example, layoutTop 100, current top 110 and offsetTop 30 give 30 - 10 = 20, moving
		// the top to 130.
		int topOffset = this.offsetTop - (this.view.getTop() - this.layoutTop);
		WeakHashMap<View, ViewAnimatorCompat> animatorMap = ViewCompatSupport.animatorMap;
		this.view.offsetTopAndBottom(topOffset);
		this.view.offsetLeftAndRight(this.offsetLeft - (this.view.getLeft() - this.layoutLeft));
	}
}
