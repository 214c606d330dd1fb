/*
 * Turns orientation-sensor angles into screen orientation requests for the activity. Near 0° it
 * asks for portrait, at 81–99° for reverse landscape (8) and at 261–279° for landscape (0),
 * posting DeviceInfoItem(1) on AppEventBus just before each request. A landscape request needs the
 * current configuration to be portrait and both manualRotation and rotationLocked in the shared
 * OrientationState to be false. Reaching portrait clears manualRotation.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.OrientationEventListener;

public final class AutoOrientationListener extends OrientationEventListener {
    @Override
    public void onOrientationChanged(int orientation) {
        // API level 26 skips all handling.
        if (Build.VERSION.SDK_INT == 26) return;

        // Angles outside the three bands, including -1 for an unknown angle, change nothing.
        boolean naturalPortrait = orientation >= 0 && orientation < 31 || 321 <= orientation && orientation < 360;
        if (naturalPortrait) {
            orientationState.manualRotation = false;
            if (activity.getResources().getConfiguration().orientation == 2) {
                AppEventBus.INSTANCE.post(new DeviceInfoItem(1));
                activity.setRequestedOrientation(1);
            }
            return;
        }

        boolean reverseLandscape = 81 <= orientation && orientation < 100;
        if (reverseLandscape) {
            if (!orientationState.manualRotation && !orientationState.rotationLocked && activity.getResources().getConfiguration().orientation == 1) {
                AppEventBus.INSTANCE.post(new DeviceInfoItem(1));
                activity.setRequestedOrientation(8);
            }
            return;
        }

        boolean landscape = 261 <= orientation && orientation < 280;
        if (landscape) {
            if (!orientationState.manualRotation && !orientationState.rotationLocked && activity.getResources().getConfiguration().orientation == 1) {
                AppEventBus.INSTANCE.post(new DeviceInfoItem(1));
                activity.setRequestedOrientation(0);
            }
        }
    }

    public final Activity activity;
    public final OrientationState orientationState;

    public AutoOrientationListener(Activity activity, OrientationState state) {
        super(activity, 3);

        this.activity = activity;
        orientationState = state;
    }
}
