/*
 * Decides whether work that needs a metered network is blocked, using the network status from a
 * shared tracker. isRelevant picks work specs whose required network type is METERED.
 * isConstrained returns true while the current status does not meet that need.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

public class NetworkMeteredController extends ConstraintController {
    public static final String TAG = Logger.makeTag("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context, BackgroundTaskExecutor taskExecutor) {
        // Uses the tertiary tracker of the MediaSelectorBinding instance for this context and
        // executor.
        super((StateTracker) MediaSelectorBinding.getInstance(context, taskExecutor).tertiary);
    }

    @Override
    public boolean isRelevant(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public boolean isConstrained(Object value) {
        NetworkStatus state = (NetworkStatus) value;
        // From API 26 the network must be both connected and metered. Earlier only connectivity is
        // checked, so any connection, even an unmetered one, lifts the constraint.
        if (Build.VERSION.SDK_INT >= 26) {
            return !(state.connected && state.metered);
        } else {
            Logger.getInstance().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !state.connected;
        }
    }
}
