/*
 * RecyclerView smooth scroller whose scroll time per pixel is scaled by screen density.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class FastSmoothScroller extends LinearSmoothScroller {
    public FastSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: at 480 dpi this is 5/480, about 0.0104 ms, so 1000 px take
        // roughly 10 ms. Null metrics fall back to 480.
        return 5.0f / (displayMetrics != null ? displayMetrics.densityDpi : 480.0f);
    }
}
