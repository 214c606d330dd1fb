/*
 * Subclass of a RecyclerView widget class that overrides two hooks: one returns a density-scaled
 * float, the other a constant.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class SlowSmoothScroller extends androidx.recyclerview.widget.p {
    public SlowSmoothScroller(Context context) {
        super(context);
    }

    @Override // androidx.recyclerview.widget.p
    public float i(DisplayMetrics displayMetrics) {
        // Example: at 400 dpi this returns 200 / 400 = 0.5, and null metrics defer to the
        // superclass.
        return displayMetrics != null ? 200.0f / displayMetrics.densityDpi : super.i(displayMetrics);
    }

    @Override
    public int l() {
        return -1;
    }
}
