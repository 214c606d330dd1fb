/*
 * Click handler that asks for a new SMS verification code: it turns the code button off, moves
 * focus to the code field, and then launches a coroutine from the activity that requests a code
 * for the user's mobile number.
 */
package unnamed;

import com.netease.qin.R;
import android.view.View;
import android.widget.EditText;

import com.netease.boo.model.User;
import com.netease.boo.ui.DeleteAccountSmsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ResendCodeAction
  extends Lambda
  implements Function1 {
  public final DeleteAccountSmsActivity activity;
  public final User user;

  public ResendCodeAction(DeleteAccountSmsActivity active, User user) {
    super(1);
    this.activity = active;
    this.user = user;
  }

  @Override
  public Object invoke(Object view) {
    Intrinsics.checkNotNullParameter((View) view, "it");
    DeleteAccountSmsActivity active = this.activity;
    User user = this.user;
    // String.valueOf turns a missing user or number into the text "null".
    String phone =
      String.valueOf(user != null ? user.getMobile() : null);
    DeleteAccountSmsActivity.Companion companion = DeleteAccountSmsActivity.Companion;

    // The button is turned off and focus moved before the request is launched.
    active.setCodeButtonEnabled(false);
    (
        (EditText) active.findViewById(R.id.verCodeEditText))
      .requestFocus();
    CoroutineKt.launchMain(active,
      (scope, cont) -> GetVerificationCodeCoroutine2Kt.getVerificationCode(active, phone, cont));
    return Unit.INSTANCE;
  }
}
