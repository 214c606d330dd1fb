package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import kotlin.jvm.internal.Ref;

// Lets the sheet be dragged only while the flag is set; otherwise keeps it expanded.
public final class DragGuardCallback extends BottomSheetBehavior.d {
    public final BottomSheetBehavior<View> behavior;
    public final Ref.BooleanRef owner;

    public DragGuardCallback(Ref.BooleanRef data, BottomSheetBehavior<View> bottomSheetBehavior) {
        super();
        this.owner = data;
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public void b(View bottomSheet, int newState) {
        // In BottomSheetBehavior, 1 is the dragging state. When the flag is set the drag proceeds;
        // when it is clear, 3, the expanded state, is requested instead.
        if (newState == 1) {
            if (this.owner.element) {
                return;
            } else {
                this.behavior.D(3);
            }
        }
    }

    @Override
    public void a(View bottomSheet, float slideOffset) {}
}
