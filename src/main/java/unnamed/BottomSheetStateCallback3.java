package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import kotlin.jvm.internal.Ref;

final public class BottomSheetStateCallback3 extends BottomSheetBehavior.BottomSheetCallback {
	public final Ref.BooleanRef settings;
	public final BottomSheetBehavior<View> behavior;

	public BottomSheetStateCallback3 (Ref.BooleanRef settings, BottomSheetBehavior<View> behavior) {
		this.settings = settings;
		this.behavior = behavior;
	}

	@Override
	 public void onSlide(@androidx.annotation.NonNull View bottomSheet, float slideOffset) {

	}

	@Override
	 public void onStateChanged(@androidx.annotation.NonNull View bottomSheet, int newState) {
		// In BottomSheetBehavior, state 1 is dragging and 3 is expanded. When settings.element is
		// false, D gets 3 instead of the incoming state.
		if (newState == 1) {
			if (settings.element) {
				behavior.D(newState);
			} else {
				behavior.D(3);
			}
		}
	}
}
