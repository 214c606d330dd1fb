/*
 * Click handler on the activity: it requires a non-null view, then builds an internal link for the
 * go_open_push action with no parameters and routes it from the activity through the shared link
 * router.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.SettingActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SettingPushClickAction extends Lambda implements Function1 {
    public final SettingActivity activity;

    public SettingPushClickAction(SettingActivity settingActivity) {
        super(1);
        this.activity = settingActivity;
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        PeekabooLinkRouter linkRouter = PeekabooLinkRouter.instance;
        linkRouter.routeUri(this.activity, linkRouter.buildInternalUri("go_open_push", null), false);
        return Unit.INSTANCE;
    }
}
