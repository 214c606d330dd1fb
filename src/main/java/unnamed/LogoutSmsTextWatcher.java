/*
 * Runs on each text change in the logout SMS form. It enables the get-code button when the phone
 * number is valid. It enables the logout button only when the number is valid and the code field
 * holds exactly six characters.
 */
package unnamed;

import android.text.Editable;

import com.netease.boo.ui.LogoutOtherDevicesSmsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LogoutSmsTextWatcher extends Lambda implements Function1 {
    public final LogoutOtherDevicesSmsActivity activity;

    public LogoutSmsTextWatcher(LogoutOtherDevicesSmsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        Editable it = (Editable) obj;
        LogoutOtherDevicesSmsActivity s = activity;
        boolean isPhoneNumberValid = s.isPhoneNumberValid();
        activity.updateGetCodeButton(isPhoneNumberValid);
        // Example: a valid number with code 12345 leaves logout disabled, and 123456 enables it.
        activity.getViewBinding().logoutOtherDevicesButton.setEnabled(isPhoneNumberValid && activity.getViewBinding().verCodeEditText.getText().length() == 6);
        return Unit.INSTANCE;
    }
}
