/*
 * Click handler on LogoutOtherDevicesSmsActivity that opens RegionCodeActivity for a result by
 * calling launchForResult with 161. The clicked view is only null-checked; the activity itself
 * supplies the launching context.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.LogoutOtherDevicesSmsActivity;
import com.netease.boo.ui.RegionCodeActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class OpenRegionCodeAction2 extends Lambda<Unit> implements Function1<View, Unit> {
    public final LogoutOtherDevicesSmsActivity activity;

    @Override
    public Unit invoke(View view) {
        invoke2(view);
        return Unit.INSTANCE;
    }

    public OpenRegionCodeAction2(LogoutOtherDevicesSmsActivity logoutOtherDevicesSmsActivity) {
        super(1);
        this.activity = logoutOtherDevicesSmsActivity;
    }

    public final void invoke2(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        RegionCodeActivity.launchForResult(this.activity, 161);
    }
}
