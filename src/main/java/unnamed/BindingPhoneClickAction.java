/*
 * Click handler on the phone-binding screen that asks for a verification code. It reads the number
 * and region code from the activity's phone view and lets
 * BindingMobileActivity.checkPhoneNumberChange decide whether to go on. It then maps the mode
 * string to a UserAction and launches getVerificationCode on the main coroutine scope.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.netease.boo.network.requestBody.UserAction;
import com.netease.boo.ui.bindingPhone.BindingMobileActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.widget.Toast;
import kotlin.jvm.internal.Intrinsics;

public final class BindingPhoneClickAction extends Lambda implements Function1 {
    public final BindingMobileActivity activity;
    public final String oldPhoneNumber;
    public final String mode;

    public BindingPhoneClickAction(final BindingMobileActivity activity, final String oldPhoneNumber, final String mode) {
        super(1);
        this.activity = activity;
        this.oldPhoneNumber = oldPhoneNumber;
        this.mode = mode;
    }

    @NonNull
    @Override
    public Object invoke(@NonNull final Object param) {
        Intrinsics.checkNotNullParameter((View) param, "it");
        final String phoneNumber = activity.getViewBinding().phoneNumberView.getPhoneNumber();
        final String regionCode = activity.getViewBinding().phoneNumberView.getRegionCode();
        // Nothing happens unless the check accepts the entered number against the old one for this
        // mode.
        if (BindingMobileActivity.checkPhoneNumberChange(activity, phoneNumber, oldPhoneNumber, regionCode, mode)) {
            UserAction action = null;
            // mode_verify_old_phone_number maps to CONFIRM_OLD_MOBILE and
            // mode_binding_old_phone_number to CONFIRM_NEW_MOBILE; any other mode only shows the
            // toast and sends no request.
            if (Intrinsics.areEqual(mode, "mode_verify_old_phone_number")) {
                action = UserAction.CONFIRM_OLD_MOBILE;
            }
            else if (Intrinsics.areEqual(mode, "mode_binding_old_phone_number")) {
                action = UserAction.CONFIRM_NEW_MOBILE;
            }
            else {
                ViewUtils.showToast(activity, "无法获取验证码，请退出重试", Toast.LENGTH_LONG);
            }
            if (action != null) {
                // The get-code control is disabled before the request starts, and focus moves to
                // the code field so the code can be typed next.
                activity.setGetCodeEnabled(false);
                activity.getViewBinding().verCodeEditText.requestFocus();
                // The lambda needs an effectively final copy of action.
                final UserAction type = action;
                CoroutineKt.launchMain(activity, (scope, cont) -> GetVerificationCodeCoroutineKt.getVerificationCode(activity, phoneNumber, regionCode, type, cont));
            }
        }
        return Unit.INSTANCE;
    }
}
