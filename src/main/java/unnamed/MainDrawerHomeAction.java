/*
 * A one-argument click callback that switches the main activity to its home tab and unlocks its
 * navigation drawer.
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

public final class MainDrawerHomeAction extends Lambda implements Function1 {
    public final MainActivity activity;

    public MainDrawerHomeAction(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a non-null View, or the cast or the check throws.
        Intrinsics.checkNotNullParameter((View) o, "it");
        // The tab switches first, then the drawer's lock mode is set to 0
        // (DrawerLayout.LOCK_MODE_UNLOCKED) so it can be opened.
        this.activity.selectTab(MainActivity.MainTab.HOMEPAGE);
        MainActivity activity = this.activity;
        ((DrawerLayout) activity.findCachedViewById(R.id.mainDrawLayout)).setDrawerLockMode(0);
        return Unit.INSTANCE;
    }
}
