/*
 * Click handler in MainActivity that switches to the MOMENT tab and locks the main drawer.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.netease.boo.ui.MainActivity;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ShowMomentTabAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final MainActivity activity;

    @Override
    public Unit invoke(View view) {
        invoke2(view);
        return Unit.INSTANCE;
    }

    public ShowMomentTabAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    public final void invoke2(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // The tab is selected first, then lock mode 1 is applied. In DrawerLayout that is
        // LOCK_MODE_LOCKED_CLOSED, which keeps the drawer closed and stops it opening by swipe.
        this.activity.selectTab(MainActivity.MainTab.MOMENT);
        ((DrawerLayout) this.activity.findCachedViewById(R.id.mainDrawLayout)).setDrawerLockMode(1);
    }
}
