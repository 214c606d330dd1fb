/*
 * Click handler, taking the clicked View, for the old phone number verification step of a
 * BindingMobileActivity. It clears focus and hides the keyboard, then reads the region code, SMS
 * code and phone number from the activity's bindings. When checkPhoneNumberChange accepts them
 * under the mode "mode_verify_old_phone_number", it launches a main coroutine that calls
 * verifyOldMobile. It returns Unit in every case.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.bindingPhone.BindingMobileActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class OnVerifyClickListener extends Lambda implements Function1 {
    public final BindingMobileActivity activity;
    public final String mode;

    public OnVerifyClickListener(BindingMobileActivity bindingMobileActivity, String str) {
        super(1);
        this.activity = bindingMobileActivity;
        this.mode = str;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        BindingMobileActivity bindingMobileActivity = this.activity;
        int i = BindingMobileActivity.defaultValue;
        bindingMobileActivity.getPhoneNumberBinding().rootView.clearFocus();
        // Clear focus on SMS text control.
        this.activity.getViewBinding().verCodeEditText.clearFocus();
        // Hide the software keyboard.
        EditText editText = this.activity.getViewBinding().verCodeEditText;
        Intrinsics.checkNotNullExpressionValue(editText, "viewBinding.verCodeEditText");
        ViewExtensionsKt.hideKeyboard(editText);

        // The values are read after the keyboard is hidden and captured as locals, so the launched
        // coroutine works on the text present at click time.
        String regionCode = this.activity.getViewBinding().phoneNumberView.getRegionCode();
        String sms = this.activity.getViewBinding().verCodeEditText.getText().toString();
        String phoneNumberStr = this.activity.getViewBinding().phoneNumberView.getPhoneNumber();

        // When the check returns false nothing is launched, although focus and keyboard have
        // already been cleared.
        if (BindingMobileActivity.checkPhoneNumberChange(this.activity, phoneNumberStr, this.mode, regionCode, "mode_verify_old_phone_number")) {
            BindingMobileActivity dest = this.activity;
            CoroutineKt.launchMain(dest, (scope, cont) -> VerifyOldMobileCoroutineKt.verifyOldMobile(dest, phoneNumberStr, regionCode, sms, cont));
        }
        return Unit.INSTANCE;
    }
}
