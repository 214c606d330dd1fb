/*
 * Bottom sheet callback that reacts only to the dragging state and uses a shared boolean to choose
 * which state to pass back to the behavior; slide offsets are ignored.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import kotlin.jvm.internal.Ref;

public final class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {

    /**
     * The Ref is shared with whoever created this listener, so its current value is read at each
     * drag rather than fixed at construction.
     */
    public final Ref.BooleanRef controller;
    public final BottomSheetBehavior<View> behavior;

    public BottomSheetStateListener(Ref.BooleanRef controller, BottomSheetBehavior<View> behavior) {
        this.controller = controller;
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Only the dragging state is handled. If controller.element is false, behavior.D gets
        // STATE_EXPANDED instead of the dragging state.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            if (controller.element) {
                behavior.D(newState);
            } else {
                behavior.D(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {}
}
