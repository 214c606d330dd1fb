/*
 * Acts on AccessPasswordActivity's password field once the entry reaches the field's maximum
 * length, and branches on the ordinal of the activity's mode. Modes 0 and 3 set a new access
 * password, where a second entry confirms the first. Modes 1 and 2 check the entry against the
 * current user's password stored in AppPreferences. inputHolder is shared with the confirm-hint
 * coroutine and carries the first entry between calls. The possible outcomes are saving and
 * finishing with RESULT_OK, a mismatch toast, the close-password dialog, a reset coroutine or a
 * failure coroutine.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.boo.model.User;
import com.netease.boo.ui.accessPwd.AccessPasswordActivity;
import com.netease.boo.util.view.PasswordEditText;
import com.netease.qin.R;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref;
import android.app.Activity;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordTextWatcher implements TextWatcher {
	/**
	 * The element is read as a CharSequence, so it must be non-null. While it is empty, the next
	 * full entry is treated as the first entry.
	 */
	public final Ref.ObjectRef inputHolder;

	public final AccessPasswordActivity activity;

	public PasswordTextWatcher(AccessPasswordActivity activity, Ref.ObjectRef inputHolder) {
		super();
		this.activity = activity;
		this.inputHolder = inputHolder;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable edit) {
		// Only full-length input is processed. With a maximum of 4, for example, "123" is ignored
		// and "1234" is handled.
		if (edit == null || edit.length() != ((PasswordEditText) activity.findCachedView(R.id.passwordEditText)).getMaxPasswordLen()) {
			return;
		}

		final String input = edit.toString();
		// 模式序号 0、3 设置新密码，1、2 校验已保存的密码
		switch (activity.mode.ordinal()) {
			case 0:
			case 3: {
				// A non-empty holder means this entry is the confirmation of the first one.
				if (((CharSequence) inputHolder.element).length() != 0) {
					// 确认一次
					if (Intrinsics.areEqual(inputHolder.element, input)) {
						// Posts an AccessPasswordConfig event carrying true and DIGIT before
						// storing the password.
						AnalyticsBusHolder.AnalyticsBus.post(new AccessPasswordConfig(true, AccessPasswordConfig.PasswordType.DIGIT));
						final String password = (String) inputHolder.element;
						Intrinsics.checkNotNullParameter(password, "password");
						final AppPreferences preferences = AppPreferences.INSTANCE;
						User user = preferences.getUser2();
						if (user != null) {
							String userId = user.getUserId();
							if (userId != null) {
								// Copies the per-user map, or starts an empty one, and then puts
								// this user's password, so other users' entries are kept and the
								// current user's entry is replaced. Without a user or user id
								// nothing is stored, but the success toast and finish still
								// happen.
								Map<String, String> passwords = preferences.getUserAccessPwd2();
								Map updated;
								if (passwords != null) {
									updated = MapsKt.toMutableMap(passwords);
								} else {
									updated = new LinkedHashMap<>();
								}
								updated.put(userId, password);
								preferences.setUserAccessPwd(updated);
								AppFlags.enabled = false;
							}
						}
						final String msg = activity.getString(R.string.access_pwd_input_setting_success);
						Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.acces\u2026wd_input_setting_success)");
						ViewUtils.showToast(activity, msg);
						((PasswordEditText) activity.findCachedView(R.id.passwordEditText)).clearFocus();
						PasswordEditText passwordEditText = (PasswordEditText) activity.findCachedView(R.id.passwordEditText);
						Intrinsics.checkNotNullExpressionValue(passwordEditText, "passwordEditText");
						ViewExtensionsKt.hideKeyboard(passwordEditText);
						// The result is set before finish so the caller receives RESULT_OK.
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					} else {
						((PasswordEditText) activity.findCachedView(R.id.passwordEditText)).clearInput();
						final String msg = activity.getString(R.string.access_pwd_input_mismatch_hint);
						Intrinsics.checkNotNullExpressionValue(msg, "getString(R.string.access_pwd_input_mismatch_hint)");
						ViewUtils.showToast(activity, msg);
					}
				} else {
					// 需要重新确认
					CoroutineKt.launchMain(activity, (scope, cont) -> new PasswordConfirmHintCoroutine(inputHolder, input, activity).invoke(cont));
				}
				break;
			}
			case 1: {
				// A missing user, user id, map or map entry leaves savedPassword null, which never
				// equals the non-null input, so the check fails.
				Intrinsics.checkNotNullParameter(input, "password");
				final AppPreferences preferences = AppPreferences.INSTANCE;
				boolean result = false;
				User user = preferences.getUser2();
				String userId;
				Map<String, String> passwords;
				if (user != null) {
					userId = user.getUserId();
					if (userId != null) {
						passwords = preferences.getUserAccessPwd2();
						String savedPassword;
						if (passwords != null) {
							savedPassword = passwords.get(userId);
						} else {
							savedPassword = null;
						}
						if (Intrinsics.areEqual(savedPassword, input)) {
							result = true;
							// A match resets the three AppFlags values before the dialog is shown.
							AppFlags.enabled = false;
							AppFlags.lastUpdateTime = 0L;
							AppFlags.visible = true;
						}
					}
				}
				if (result) {
					activity.showClosePasswordDialog();
				} else {
					CoroutineKt.launchMain(activity, (scope, cont) -> new AccessPwdFailureCoroutine(activity).run(cont));
				}
				break;
			}
			case 2: {
				// Runs the same check as mode 1, but a match launches the password reset coroutine
				// instead of showing the dialog.
				Intrinsics.checkNotNullParameter(input, "password");
				final AppPreferences preferences = AppPreferences.INSTANCE;
				boolean result = false;
				User user = preferences.getUser2();
				String userId;
				Map<String, String> passwords;
				if (user != null) {
					userId = user.getUserId();
					if (userId != null) {
						passwords = preferences.getUserAccessPwd2();
						String savedPassword;
						if (passwords != null) {
							savedPassword = passwords.get(userId);
						} else {
							savedPassword = null;
						}
						if (Intrinsics.areEqual(savedPassword, input)) {
							result = true;
							AppFlags.enabled = false;
							AppFlags.lastUpdateTime = 0L;
							AppFlags.visible = true;
						}
					}
				}
				if (result) {
					CoroutineKt.launchMain(activity, (scope, cont) -> ResetPasswordCoroutineKt.resetPassword(activity, cont));
				} else {
					CoroutineKt.launchMain(activity, (scope, cont) -> new AccessPwdFailureCoroutine(activity).run(cont));
				}
				break;
			}
		}

	}
}
