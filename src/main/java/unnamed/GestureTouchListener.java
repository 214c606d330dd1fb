/*
 * Forwards each touch event on a view to one GestureDetector and returns whether the detector
 * handled it. The kind value selects a switch branch, but all three branches do the same null
 * check and forwarding, so kind never changes the result.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class GestureTouchListener implements View.OnTouchListener {
    /**
     * Any int is accepted, because values other than 0 and 1 fall through to the default branch.
     */
    public final int kind;

    public final GestureDetector gestureDetector;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.gestureDetector, "$gestureDetector");
                return this.gestureDetector.onTouchEvent(motionEvent);
            case 1:
                Intrinsics.checkNotNullParameter(this.gestureDetector, "$gestureDetector");
                return this.gestureDetector.onTouchEvent(motionEvent);
            default:
                Intrinsics.checkNotNullParameter(this.gestureDetector, "$gestureDetector");
                return this.gestureDetector.onTouchEvent(motionEvent);
        }
    }

    public GestureTouchListener(GestureDetector gestureDetector, int i) {
        this.kind = i;
        this.gestureDetector = gestureDetector;
    }
}
