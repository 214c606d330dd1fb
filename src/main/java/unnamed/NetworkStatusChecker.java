/*
 * Answers whether the device counts as connected by resolving a connectivity state from the
 * context and the policy.
 */
package unnamed;

import android.content.Context;

public final class NetworkStatusChecker implements ConnectionStatus {
    public final Context context;
    public final Logger3 policy;

    public NetworkStatusChecker(Context context, Logger3 policy) {
        this.context = context;
        this.policy = policy;
    }

    @Override
    public boolean isConnected() {
        ConnectivityStateResolver.State status = ConnectivityStateResolver.resolve(context, policy);
        // CONNECTED, UNKNOWN and NO_PERMISSION all return true, so an undetermined state or a
        // missing permission never blocks callers; every other state returns false.
        switch (status) {
            case CONNECTED:
            case UNKNOWN:
            case NO_PERMISSION:
                return true;
            default:
                return false;
        }
    }
}
