/*
 * Starts a payment from an Activity, reporting through an NEPAggregatePayCallback.
 */
package unnamed;

import android.app.Activity;

import com.netease.nepaggregate.sdk.open.NEPAggregatePayCallback;

public interface PayLauncher {
	void startPay(Activity activity, String str, NEPAggregatePayCallback nEPAggregatePayCallback);
}
