/*
 * A one-argument Kotlin function object bound to a SettingActivity. When invoked with the clicked
 * View, it asks that activity to start ManageAccessPasswordActivity and returns Unit.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.netease.boo.ui.SettingActivity;
import com.netease.boo.ui.accessPwd.ManageAccessPasswordActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AccessPasswordClickAction extends Lambda<Unit> implements Function1<View, Unit> {

    public final SettingActivity activity;

    public AccessPasswordClickAction(SettingActivity activity) {
        // The value 1 passed to Lambda is the arity, matching the single View parameter of
        // Function1.
        super(1);
        this.activity = activity;
    }

    // 打开访问密码管理页面
    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // The same activity is used both as the Intent's context and as the launcher; null is
        // passed as the second argument.
        this.activity.launchActivity(new Intent(this.activity, ManageAccessPasswordActivity.class), null);
        return Unit.INSTANCE;
    }
}
