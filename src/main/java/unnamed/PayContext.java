package unnamed;

import android.app.Activity;

import com.netease.nepaggregate.sdk.open.NEPAggregatePay;
import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The pay SDK's shared state (WePayResultActivity names it PayManager): the payment under way, the
 * callback every channel reports to, and the SDK's own screens.
 */
public final class PayContext {
    private static final PayContext INSTANCE = new PayContext();

    public static PayContext get() {
        return INSTANCE;
    }

    public NEPAggregatePay policy;
    public final List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * Hands a channel's result to the callback of the payment under way and closes the SDK's
     * screens. A payment starts by sending null, which carries no result.
     */
    public final NEPAggregatePayCallback callback = result -> {
        if (result == null) {
            return;
        }
        for (WeakReference<Activity> ref : new ArrayList<>(activities)) {
            Activity activity = ref.get();
            if (activity != null) {
                activity.finish();
            }
        }
        NEPAggregatePay pay = policy;
        if (pay != null && pay.callback != null) {
            pay.callback.onResult(result);
        }
    };
}
