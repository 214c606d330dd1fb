package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

final public class BottomSheetStateCallback3 extends BottomSheetBehavior.BottomSheetCallback {
	public final SerializableBoolean settings;
	public final BottomSheetBehavior<View> behavior;

	public BottomSheetStateCallback3 (SerializableBoolean settings, BottomSheetBehavior<View> behavior) {
		this.settings = settings;
		this.behavior = behavior;
	}

	@Override
	 public void onSlide(@androidx.annotation.NonNull View bottomSheet, float slideOffset) {

	}

	@Override
	 public void onStateChanged(@androidx.annotation.NonNull View bottomSheet, int newState) {
		// In BottomSheetBehavior, state 1 is dragging and 3 is expanded. When settings.value is
		// false, D gets 3 instead of the incoming state.
		if (newState == 1) {
			if (settings.value) {
				behavior.D(newState);
			} else {
				behavior.D(3);
			}
		}
	}
}
