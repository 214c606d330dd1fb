/*
 * Base click listener that drops any click arriving within throttleMillis of the last accepted one
 * and passes the rest to onThrottledClick.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThrottledClickListener implements View.OnClickListener {
    /**
     * Starts at 0 and is updated only when a click is accepted.
     */
    public long lastClickTime;
    public final long throttleMillis;

    public abstract void onThrottledClick(View view);

    // Bit 0 of the mask selects the default interval of 200 ms.
    public ThrottledClickListener(long j, int i) {
        this.throttleMillis = (i & 1) != 0 ? 200 : j;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Example with 200 ms: after a click accepted at 1000, a click at 1150 is dropped and one
        // at 1200 passes. Dropped clicks do not move lastClickTime.
        if (SystemClock.elapsedRealtime() - this.lastClickTime >= this.throttleMillis) {
            this.lastClickTime = SystemClock.elapsedRealtime();
            onThrottledClick(view);
        }
    }
}
