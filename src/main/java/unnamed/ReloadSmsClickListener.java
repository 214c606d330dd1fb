/*
 * Kotlin click handler that reloads SMS uplink details for a phone number. It first disables the
 * reload button. It then launches a main-thread coroutine, tied to the activity, that runs the
 * fetch for the stored phone number.
 */
package unnamed;

import com.netease.qin.R;
import android.view.View;
import android.widget.Button;

import com.netease.boo.ui.login.SmsUplinkActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ReloadSmsClickListener extends Lambda implements Function1 {
    public final SmsUplinkActivity activity;
    public final String phone;

    public ReloadSmsClickListener(SmsUplinkActivity smsUplinkActivity, String str) {
        super(1);
        this.activity = smsUplinkActivity;
        this.phone = str;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // The not-null check throws if the activity has no cached view for this id.
        Button button = (Button) this.activity.getCachedView(R.id.reloadSmsUplinkInfoButton);
        Intrinsics.checkNotNullExpressionValue(button, "reloadSmsUplinkInfoButton");
        ViewExtensionsKt.disableView(button);
        SmsUplinkActivity activity = this.activity;
        String phone = this.phone;
        // The lambda passes the activity, the phone number and the coroutine's continuation to the
        // suspend fetch function.
        CoroutineKt.launchMain(activity, (scope, cont) -> GetSmsUplinkInfoCoroutineKt.getSmsUplinkInfoCoroutine(activity, phone, cont));
        return Unit.INSTANCE;
    }
}
