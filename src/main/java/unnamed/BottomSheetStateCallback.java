/*
 * Reacts to a bottom sheet entering the dragging state by calling D on the dialog's sheet
 * behavior, with an argument chosen by a shared boolean flag; slide events are ignored.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    /**
     * Read anew on each state change, so later writes through the same Ref take effect.
     */
    public final Ref.BooleanRef hideableState;
    public final MediaPrivacyEditorDialog sheetHolder;

    public BottomSheetStateCallback(
            Ref.BooleanRef hideableState,
            MediaPrivacyEditorDialog sheetHolder

    ) {
        super();
        this.hideableState = hideableState;
        this.sheetHolder = sheetHolder;
    }

    @Override
    public void onStateChanged(
            View view,
            int state
    ) {
        if (state == BottomSheetBehavior.STATE_DRAGGING) {
            // With the flag set, D receives the dragging state itself; otherwise it receives the
            // constant 3.
            if (hideableState.element) {
                BottomSheetBehavior<View> behavior = sheetHolder.bottomSheetBehavior;
                if (behavior != null) {
                    behavior.D(state);
                } else {
                    // A behavior not yet assigned on the dialog raises the uninitialized-property
                    // error, so the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                    throw null;
                }
            } else {
                BottomSheetBehavior<View> behavior = sheetHolder.bottomSheetBehavior;
                if (behavior != null) {
                    behavior.D(3);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                    throw null;
                }
            }
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
