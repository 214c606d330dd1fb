/*
 * Re-checks the verify button after every edit. The button is enabled only when the activity
 * reports valid phone input and the code field holds exactly six characters; a null Editable
 * disables it.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.boo.ui.SmsActivity;

public final class SmsCodeWatcher implements TextWatcher {
    public final SmsActivity activity;

    public SmsCodeWatcher(SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.getViewBinding().verifyBtn.setEnabled(activity.isPhoneInputValid() && editable != null && editable.length() == 6);
    }
}
