/*
 * After each text change, enables the logout-other-devices button only when the activity reports a
 * valid phone number and the edited text is exactly six characters long.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.boo.ui.LogoutOtherDevicesSmsActivity;

public final class SmsCodeTextWatcher implements TextWatcher {
    public final LogoutOtherDevicesSmsActivity activity;

    public SmsCodeTextWatcher(LogoutOtherDevicesSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        LogoutOtherDevicesSmsActivity activity = this.activity;
        // For example, five or seven characters, or a null editable, disable the button even when
        // the number is valid.
        activity.getViewBinding().logoutOtherDevicesButton.setEnabled(this.activity.isPhoneNumberValid() && editable != null && editable.length() == 6);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }
}
