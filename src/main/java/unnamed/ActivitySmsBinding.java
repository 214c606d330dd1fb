/*
 * Holds the SMS verification screen's seven views as public final fields, filled once by the
 * constructor from views the caller has already found. There is no inflate or root getter here.
 */
package unnamed;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.boo.util.view.LoadingButton;
import com.netease.boo.util.view.PhoneNumberEditText;
import com.netease.boo.util.view.ToolbarView;

/** View binding of activity_sms, in the form the Android build generates. */
public final class ActivitySmsBinding {
    public final ScrollView rootView;
    public final Button getVerificationCodeBtn;
    public final PhoneNumberEditText mobileEt;
    public final TextView titleTv;
    public final ToolbarView toolbarView;
    public final EditText verCodeEt;
    public final LoadingButton verifyBtn;

    /**
     * Stores each argument in its field without checking it, so a null argument leaves that field
     * null.
     */
    public ActivitySmsBinding(ScrollView rootView, Button getVerificationCodeBtn, PhoneNumberEditText mobileEt, TextView titleTv, ToolbarView toolbarView, EditText verCodeEt, LoadingButton verifyBtn) {
        this.rootView = rootView;
        this.getVerificationCodeBtn = getVerificationCodeBtn;
        this.mobileEt = mobileEt;
        this.titleTv = titleTv;
        this.toolbarView = toolbarView;
        this.verCodeEt = verCodeEt;
        this.verifyBtn = verifyBtn;
    }
}
