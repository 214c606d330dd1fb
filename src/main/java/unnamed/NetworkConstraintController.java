/*
 * A work constraint controller fed by the network state tracker from Trackers. It is relevant only
 * to work specs whose constraints require NetworkType.CONNECTED.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

public class NetworkConstraintController extends ConstraintController {
    public NetworkConstraintController(Context context, TaskExecutor visitor) {
        super((NetworkStateTracker) Trackers.getInstance(context, visitor).tertiary);
    }

    @Override // unnamed.ConstraintController
    public boolean isRelevant(WorkSpec spec) {
        return spec.constraints.requiredNetworkType == NetworkType.CONNECTED;
    }

    // true while no usable network connection is available
    @Override // unnamed.ConstraintController
    public boolean isConstraintMet(Object value) {
        NetworkState state = (NetworkState) value;
        boolean result = true;
        // From API 26 onward a network must be both connected and validated to count, so a
        // connected but unvalidated network returns true. On earlier versions only connected is
        // checked.
        if (Build.VERSION.SDK_INT >= 26) {
            if (state.connected && state.validated) {
                result = false;
            }
        } else {
            result = !state.connected;
        }
        return result;
    }
}
