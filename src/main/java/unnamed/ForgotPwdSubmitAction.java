/*
 * Checks the phone number and verification code typed into the forgot-password screen when the
 * user submits, then starts verification. Invoked with the clicked View as a one-argument
 * function. Each input problem shows a toast, moves focus to the field at fault and opens the
 * keyboard. Only when both checks pass does it launch a main-thread coroutine with the phone
 * number, region code and code.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.accessPwd.ForgotPwdActivity;
import com.netease.boo.util.view.PhoneNumberEditText;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ForgotPwdSubmitAction extends Lambda implements Function1 {
	public final ForgotPwdActivity activity;

	public ForgotPwdSubmitAction(ForgotPwdActivity forgotPwdActivity) {
		super(1);
		activity = forgotPwdActivity;
	}

	@Override
	public Object invoke(Object obj) {
		Intrinsics.checkNotNullParameter((View) obj, "it");
		// The phone number and region code come from the same PhoneNumberEditText, but the field
		// that gets focus on a number error is a separate view id.
		String phoneNumber = ((PhoneNumberEditText) activity.findCachedView(R.id.phoneNumberView)).getPhoneNumber();
		String verCode = ((EditText) activity.findCachedView(R.id.verCodeEditText)).getText().toString();
		String regionCode = ((PhoneNumberEditText) activity.findCachedView(R.id.phoneNumberView)).getRegionCode();
		if (!activity.isPhoneNumberValid(phoneNumber)) {
			ForgotPwdActivity forgotPwdActivity = activity;

			String string = forgotPwdActivity.getString(R.string.login_mobile_error);
			Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.login_mobile_error)");
			ViewUtils.showToast(forgotPwdActivity, string);
			((EditText) activity.findCachedView(R.id.phoneNumberEditText)).requestFocus();
			EditText editText = (EditText) activity.findCachedView(R.id.phoneNumberEditText);
			Intrinsics.checkNotNullExpressionValue(editText, "phoneNumberEditText");
			ViewExtensionsKt.showKeyboard(editText);
		} else {
			// Passes only when the code is exactly six characters; an empty code fails through the
			// length check as well.
			if (!(verCode.length() > 0 ? true : false) || verCode.length() != 6) {
				ForgotPwdActivity forgotPwdActivity2 = activity;

				String string2 = forgotPwdActivity2.getString(R.string.login_verification_error);
				Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.login_verification_error)");
				ViewUtils.showToast(forgotPwdActivity2, string2);
				((EditText) activity.findCachedView(R.id.verCodeEditText)).requestFocus();
				EditText editText2 = (EditText) activity.findCachedView(R.id.verCodeEditText);
				Intrinsics.checkNotNullExpressionValue(editText2, "verCodeEditText");
				ViewExtensionsKt.showKeyboard(editText2);
			} else {
				// The coroutine is bound to the activity, so verification runs on the main scope
				// owned by it.
				CoroutineKt.launchMain(activity, (scope, cont) -> ForgotPwdVerifyCoroutineKt.ForgotPwdVerifyCoroutine(activity, phoneNumber, regionCode, verCode, cont));
			}
		}
		return Unit.INSTANCE;
	}
}
