/*
 * Click handler for the binding screen. It reads the entered phone number, region code and
 * verification code from the activity's view binding and checks them against the old phone number
 * through BindingMobileActivity.checkPhoneNumberChange. Only when that check passes does it launch
 * a main-thread coroutine that runs handleBindingNewMobile with the values read at click time.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.bindingPhone.BindingMobileActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class OldPhoneClickAction extends Lambda implements Function1 {
    public final BindingMobileActivity activity;
    public final String oldPhoneNumber;

    @Override // unnamed.SingleArgFunction
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        int defaultValue = BindingMobileActivity.defaultValue;
        String phoneNumber = this.activity.getViewBinding().phoneNumberView.getPhoneNumber();
        String regionCode = this.activity.getViewBinding().phoneNumberView.getRegionCode();
        String currentCode = this.activity.getViewBinding().verCodeEditText.getText().toString();
        if (BindingMobileActivity.checkPhoneNumberChange(this.activity, phoneNumber, this.oldPhoneNumber, regionCode, "mode_binding_old_phone_number")) {
            BindingMobileActivity bindingMobileActivity = this.activity;
            // The three strings are read before the launch, so later edits to the fields do not
            // reach the running coroutine.
            CoroutineKt.launchMain(bindingMobileActivity, (scope, cont) -> BindNewMobileCoroutineKt.handleBindingNewMobile(bindingMobileActivity, scope, phoneNumber, regionCode, currentCode, cont));
        }
        return Unit.INSTANCE;
    }

    public OldPhoneClickAction(BindingMobileActivity activity, String str) {
        // Arity 1 matches the single View argument that invoke receives.
        super(1);
        this.activity = activity;
        this.oldPhoneNumber = str;
    }
}
