/*
 * Click handler for the SMS verification button. It disables the button first, so the button takes
 * no further taps, then reads the message view's current text. It then starts a coroutine through
 * CoroutineKt.launchMain on the activity that calls ManualCheckLambdaKt.manualCheck with the
 * stored phone number and that message.
 */
package unnamed;

import com.netease.qin.R;
import android.widget.Button;
import android.widget.TextView;

import com.netease.boo.ui.login.SmsUplinkActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VerifySmsClickListener extends Lambda implements Function1 {
    public final SmsUplinkActivity activity;

    public final String phoneNumber;

    @Override
    public Object invoke(Object clicked) {
        Button button = (Button) this.activity.findCachedViewById(R.id.verifySmsButton);
        ViewExtensionsKt.disableView(button);
        SmsUplinkActivity smsUplinkActivity = this.activity;
        String number = this.phoneNumber;
        // The message is read when the button is clicked rather than when the listener is built,
        // so it matches what the view shows at that moment.
        String message = ((TextView) smsUplinkActivity.findCachedViewById(R.id.smsMessageTextView)).getText().toString();
        CoroutineKt.launchMain(smsUplinkActivity, (scope, cont) -> ManualCheckLambdaKt.manualCheck(smsUplinkActivity, number, message, cont));
        return Unit.INSTANCE;
    }

    public VerifySmsClickListener(SmsUplinkActivity activity, String phoneNumber) {
        super(1);
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }
}
