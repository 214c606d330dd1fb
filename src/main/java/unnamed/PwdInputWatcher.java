/*
 * Runs with the new text on each change. It enables the get-code control only when the activity
 * accepts that text as a phone number, then updates the login button.
 */
package unnamed;

import android.text.Editable;

import com.netease.boo.ui.accessPwd.ForgotPwdActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PwdInputWatcher extends Lambda implements Function1 {
    public final ForgotPwdActivity activity;
    @Override
    public Object invoke(Object it) {
        // String.valueOf turns a null Editable into the text "null" rather than throwing.
        this.activity.setGetCodeEnabled(this.activity.isPhoneNumberValid(String.valueOf((Editable) it)));
        this.activity.updateLoginButton();
        return Unit.INSTANCE;
    }

    public PwdInputWatcher(ForgotPwdActivity forgotPwdActivity) {
        super(1);
        this.activity = forgotPwdActivity;

    }

}
