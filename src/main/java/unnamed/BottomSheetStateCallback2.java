/*
 * Bottom sheet callback for PrivacyEditorDialog that reacts only when a drag starts. Depending on
 * the shared expandState flag, it either sets the dialog's behavior to STATE_DRAGGING again or
 * forces it to STATE_EXPANDED, so with the flag cleared a drag snaps the sheet back open.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetStateCallback2 extends BottomSheetBehavior.BottomSheetCallback {

    /**
     * Held through a Ref.BooleanRef, so a change made by whoever shares the same Ref is seen at
     * the next state change.
     */
    public final Ref.BooleanRef expandState;

    public final PrivacyEditorDialog fragment;

    public BottomSheetStateCallback2(final Ref.BooleanRef expandState,
            final PrivacyEditorDialog fragment) {
        super();
        this.expandState = expandState;
        this.fragment = fragment;
    }

    @Override
    public void onSlide(@NonNull final View bottomSheet, final float slideOffset) {
    }

    /**
     * Only STATE_DRAGGING is handled. Other states and slides are ignored.
     */
    @Override
    public void onStateChanged(@NonNull final View bottomSheet, final int newState) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            // When expandState is set, the dragging state goes straight back to D. Otherwise D
            // gets STATE_EXPANDED.
            if (this.expandState.element) {
                final BottomSheetBehavior<View> behavior = this.fragment.getBottomSheetBehavior();
                // A null behavior means it was never set; the Intrinsics call throws, so the throw
                // null after it is never reached.
                if (behavior == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                    throw null;
                }
                behavior.setState(newState);
            } else {
                final BottomSheetBehavior<View> behavior = this.fragment.getBottomSheetBehavior();
                if (behavior == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                    throw null;
                }
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }
}
