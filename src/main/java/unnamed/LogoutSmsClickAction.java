/*
 * Click handler for confirming logout of other devices with an SMS code. It clears focus and hides
 * the keyboard, then reads the phone number, region and entered code. If the activity's check
 * against the phone region given at construction passes, it locks the inputs, starts the button
 * spinner and launches the logout coroutine. When the check fails, nothing further happens here.
 */
package unnamed;

import com.netease.boo.ui.LogoutOtherDevicesSmsCoroutine;
import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.LogoutOtherDevicesSmsActivity;
import com.netease.boo.util.view.LoadingButton;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// 退出验证号码点击确认
public final class LogoutSmsClickAction extends Lambda implements Function1 {
    public final LogoutOtherDevicesSmsActivity activity;

    public final String phoneRegion;

    public LogoutSmsClickAction(LogoutOtherDevicesSmsActivity logoutOtherDevicesSmsActivity, String str) {
        super(1);
        this.activity = logoutOtherDevicesSmsActivity;
        this.phoneRegion = str;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // Focus leaves both the number field and the code field before the keyboard is hidden.
        this.activity.getPhoneNumberViewBinding().rootView.clearFocus();
        this.activity.getViewBinding().verCodeEditText.clearFocus();
        EditText editText = this.activity.getViewBinding().verCodeEditText;
        Intrinsics.checkNotNullExpressionValue(editText, "viewBinding.verCodeEditText");
        ViewExtensionsKt.hideKeyboard(editText);

        // Number, region and code are read once per click and captured by the coroutine lambda, so
        // later edits do not change the request.
        String mobile = this.activity.getViewBinding().userMobileTextView.getPhoneNumber();
        String mobileRegion = this.activity.getViewBinding().userMobileTextView.getRegionCode();
        String verCode = this.activity.getViewBinding().verCodeEditText.getText().toString();
        if (LogoutOtherDevicesSmsActivity.verifyMobileMatches(this.activity, mobile, mobileRegion, this.phoneRegion)) {
            final LogoutOtherDevicesSmsActivity activity = this.activity;
            // Turning off clicks keeps the number, code field and code button from being used
            // while the request runs; this handler never turns them back on.
            activity.getViewBinding().userMobileTextView.setClickable(false);
            activity.getViewBinding().verCodeEditText.setClickable(false);
            activity.getViewBinding().getVerificationCodeButton.setClickable(false);
            LoadingButton loadingButton = activity.getViewBinding().logoutOtherDevicesButton;
            Intrinsics.checkNotNullExpressionValue(loadingButton, "viewBinding.logoutOtherDevicesButton");
            LoadingButton.startSpinner$default(loadingButton, 0, 1);
            // Runs logoutOtherDevices with the captured values and passes the launch continuation
            // through.
            CoroutineKt.launchMain(activity, (scope, cont) -> new LogoutOtherDevicesSmsCoroutine(activity, mobile, mobileRegion, verCode).logoutOtherDevices(cont));
        }
        return Unit.INSTANCE;
    }
}
