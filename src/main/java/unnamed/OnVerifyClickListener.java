package unnamed;

import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.bindingPhone.BindingMobileActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OnVerifyClickListener extends Lambda implements Function1 {
    public final BindingMobileActivity activity;
    public final String mode;

    public OnVerifyClickListener(BindingMobileActivity bindingMobileActivity, String str) {
        super(1);
        this.activity = bindingMobileActivity;
        this.mode = str;
    }

    /**
     * Focus is cleared and the keyboard hidden before the inputs are read.
     */
    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        BindingMobileActivity bindingMobileActivity = this.activity;
        int i = BindingMobileActivity.defaultValue;
        bindingMobileActivity.getPhoneNumberBinding().a.clearFocus();
        // Clear focus on SMS text control.
        this.activity.getViewBinding().f.clearFocus();
        // Hide the software keyboard.
        EditText editText = this.activity.getViewBinding().f;
        Intrinsics.checkNotNullExpressionValue(editText, "viewBinding.verCodeEditText");
        ViewExtensionsKt.hideKeyboard$default(editText, 0, 1);

        // The region code and phone number come from e, and the SMS code from f.
        String regionCode = this.activity.getViewBinding().e.getRegionCode();
        String sms = this.activity.getViewBinding().f.getText().toString();
        String phoneNumberStr = this.activity.getViewBinding().e.getPhoneNumber();

        // Verification starts only when checkPhoneNumberChange accepts the number for the mode
        // "mode_verify_old_phone_number".
        if (BindingMobileActivity.checkPhoneNumberChange(this.activity, phoneNumberStr, this.mode, regionCode, "mode_verify_old_phone_number")) {
            BindingMobileActivity dest = this.activity;
            // Runs through launchMain with the activity as owner.
            CoroutineKt.launchMain(dest, new VerifyOldMobileCoroutine(dest, phoneNumberStr, regionCode, sms, null));
        }
        // Function1 needs a return value, so Unit is returned.
        return Unit.INSTANCE;
    }
}
