/*
 * Watches the verification code field and enables the activity's confirm button only while the
 * phone number is valid and the code has exactly six characters. Only afterTextChanged acts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.boo.ui.bindingPhone.BindingMobileActivity;

public final class VerifyCodeWatcher implements TextWatcher {

    public final BindingMobileActivity activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        BindingMobileActivity activity = this.activity;
        int i = BindingMobileActivity.defaultValue;
        boolean valid = activity.isPhoneNumberValid();
        // Example: a valid number with a five-character code, or null text, leaves the button
        // disabled; a valid number with six characters enables it.
        if (valid && s != null && s.length() == 6) {
            valid = true;
        } else {
            valid = false;
        }
        activity.getViewBinding().confirmButton.setEnabled(valid);
    }

    public VerifyCodeWatcher(BindingMobileActivity activity) {
        this.activity = activity;
    }
}
