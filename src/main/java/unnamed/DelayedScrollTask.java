/*
 * Performs a two-step list scroll for the album fragment. If the fragment still has a view and the
 * shared offset holder is non-zero, it jumps at once to position offset plus distance. It then
 * posts a smooth scroll by the same distance on the main looper 100 ms later.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs once on the main thread, then schedules the smooth scroll 100 ms later with the same
 * distance and layout manager.
 */
public final class DelayedScrollTask implements Runnable {
    public final AlbumFragment2 host;
    /**
     * Shared mutable holder. Its element is read when run() executes, not when the task is built.
     */
    public final Ref.IntRef offset;
    public final LinearLayoutManager layoutManager;
    public final int scrollDistance;

    public DelayedScrollTask(AlbumFragment2 host, Ref.IntRef offset, LinearLayoutManager layoutManager, int scrollDistance) {
        this.host = host;
        this.offset = offset;
        this.layoutManager = layoutManager;
        this.scrollDistance = scrollDistance;
    }

    @Override
    public final void run() {
        AlbumFragment2 host = this.host;
        Ref.IntRef supposedHeight = this.offset;
        LinearLayoutManager linearLayoutManager = this.layoutManager;
        int distance = this.scrollDistance;
        Intrinsics.checkNotNullParameter(host, "this$0");
        Intrinsics.checkNotNullParameter(supposedHeight, "$offset");
        Intrinsics.checkNotNullParameter(linearLayoutManager, "$layoutManager");
        // A fragment without a view gets neither the jump nor the delayed scroll.
        if (host.getView() == null) {
            return;
        }
        if (supposedHeight.element != 0) {
            // For example, offset 3 and distance 2 jump to position 5 before the smooth scroll. A
            // zero offset skips this jump.
            linearLayoutManager.scrollToPosition(supposedHeight.element + distance);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> host.smoothScrollTo(distance, linearLayoutManager), 100);
    }
}
