/*
 * Click handler for the mobile-binding screen that launches the region code screen for a result,
 * passing 161 along with the activity it holds.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.RegionCodeActivity;
import com.netease.boo.ui.bindingPhone.BindingMobileActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class OpenRegionCodeAction extends Lambda implements Function1 {
    public final BindingMobileActivity activity;

    public OpenRegionCodeAction(BindingMobileActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object it) {
        // A click with a null view fails this check before anything is launched.
        Intrinsics.checkNotNullParameter((View) it, "it");
        RegionCodeActivity.launchForResult(activity, 161);
        return Unit.INSTANCE;
    }
}
