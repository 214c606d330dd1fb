/*
 * Click callback that opens the user name editor from the user info screen, passing the user's
 * current nickname as the starting value.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.netease.boo.model.User;
import com.netease.boo.ui.UserInfoActivity;
import com.netease.boo.ui.UserNameEditorActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class UserNameEditAction extends Lambda implements Function1 {
    public final UserInfoActivity activity;
    public final User user;

    public UserNameEditAction(UserInfoActivity userInfoActivity, User user) {
        super(1);
        this.activity = userInfoActivity;
        this.user = user;
    }

    @Override // unnamed.SingleArgFunction
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        UserNameEditorActivity.Companion companion = UserNameEditorActivity.Companion;
        LockCheckActivity lockCheckActivity = this.activity;
        String str = this.user.getNickname();
        // A user without a nickname opens the editor with an empty name rather than null.
        if (str == null) {
            str = "";
        }
        Intrinsics.checkNotNullParameter(lockCheckActivity, "launchable");
        Intrinsics.checkNotNullParameter(str, "userName");
        Intent intent = new Intent(lockCheckActivity, UserNameEditorActivity.class);
        intent.putExtra("intent_user_name", str);
        // Started through the activity's own launchActivity with no extra options; the clicked
        // view is only checked for null.
        lockCheckActivity.launchActivity(intent, null);
        return Unit.INSTANCE;
    }
}
