/*
 * Click handler on the SMS login screen. If the license view is not selected it notifies the
 * activity and shows a long toast built from a format string and the license text; otherwise it
 * starts SmsUplinkActivity with the entered mobile number and a request code.
 */
package unnamed;

import com.netease.qin.R;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.boo.ui.login.LoginViaSmsActivity;
import com.netease.boo.ui.login.SmsUplinkActivity;

import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import android.widget.Toast;
import kotlin.jvm.internal.Intrinsics;

public final class LoginViaSmsClickListener extends Lambda implements Function1 {
    public final LoginViaSmsActivity activity;

    public LoginViaSmsClickListener(LoginViaSmsActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1) {
        Intrinsics.checkNotNullParameter((View) p1, "it");
        // The license view's selected state is the gate: nothing is launched until it is set.
        if (!((TextView) this.activity.findCachedViewById(R.id.licenseView)).isSelected()) {
            LoginViaSmsActivity.onLicenseNotSelected(this.activity);
            Activity activity = this.activity;
            String string = activity.getString(com.netease.qin.R.string.login_select_license_toast);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.login_select_license_toast)");
            Object[] objArr = {this.activity.getString(com.netease.qin.R.string.license_user_and_privacy)};
            // Arrays.copyOf passes the one-element array as the varargs, so the format's
            // placeholder is filled with the license string.
            String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            ViewUtils.showToast(activity, format, Toast.LENGTH_LONG);
        } else {
            LockCheckActivity launchable = this.activity;
            // 161 is handed to launchActivity as the request code along with the intent.
            Integer requestCode = 161;
            String mobile = this.activity.getMobile();
            Intrinsics.checkNotNullParameter(launchable, "launchable");
            Intrinsics.checkNotNullParameter(mobile, "mobile");
            Intent intent = new Intent(launchable, SmsUplinkActivity.class);
            // The mobile number travels as the "arg_mobile" extra, so the launched screen must
            // read that key.
            intent.putExtra("arg_mobile", mobile);
            launchable.launchActivity(intent, requestCode);
        }
        return Unit.INSTANCE;
    }
}
