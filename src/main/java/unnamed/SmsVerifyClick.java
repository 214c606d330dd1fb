/*
 * Click handler for SMS verification. It clears focus, hides the keyboard and reads the entered
 * phone number, region code and verification code. Only when isMobileMatched accepts the number
 * against the expected one does it lock the inputs, start the verify button's spinner and launch
 * SmsVerifyCoroutine through launchMain.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.SmsActivity;
import com.netease.boo.util.view.LoadingButton;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SmsVerifyClick extends Lambda implements Function1 {
    public final SmsActivity activity;
    public final String expectedPhoneNumber;

    public SmsVerifyClick(SmsActivity smsActivity, String str) {
        super(1);
        this.activity = smsActivity;
        this.expectedPhoneNumber = str;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        SmsActivity smsActivity = this.activity;
        int requestCode = SmsActivity.NONE;
        smsActivity.getMobileBinding().rootView.clearFocus();
        this.activity.getViewBinding().verCodeEt.clearFocus();
        EditText editText = this.activity.getViewBinding().verCodeEt;
        Intrinsics.checkNotNullExpressionValue(editText, "viewBinding.verCodeEt");
        ViewExtensionsKt.hideKeyboard(editText);
        // The three values are captured before the inputs are locked and are then passed to the
        // coroutine.
        String phoneNumber = this.activity.getViewBinding().mobileEt.getPhoneNumber();
        String regionCode = this.activity.getViewBinding().mobileEt.getRegionCode();
        String verCode = this.activity.getViewBinding().verCodeEt.getText().toString();
        // On a mismatch the handler returns without locking the form or starting verification.
        if (SmsActivity.isMobileMatched(this.activity, phoneNumber, regionCode, this.expectedPhoneNumber)) {
            SmsActivity smsActivity2 = this.activity;
            // Disables clicks on both inputs and the code button while verification runs.
            smsActivity2.getViewBinding().mobileEt.setClickable(false);
            smsActivity2.getViewBinding().verCodeEt.setClickable(false);
            smsActivity2.getViewBinding().getVerificationCodeBtn.setClickable(false);
            LoadingButton loadingButton = smsActivity2.getViewBinding().verifyBtn;
            Intrinsics.checkNotNullExpressionValue(loadingButton, "viewBinding.verifyBtn");
            // The trailing 0 and 1 follow Kotlin's default-argument convention: mask 1 marks the
            // first optional parameter as defaulted.
            LoadingButton.startSpinner$default(loadingButton, 0, 1);
            CoroutineKt.launchMain(smsActivity2, (scope, cont) -> new SmsVerifyCoroutine(smsActivity2, phoneNumber, verCode, regionCode).run(cont));
        }
        return Unit.INSTANCE;
    }
}
