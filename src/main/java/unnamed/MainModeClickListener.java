/*
 * Click handler for MainActivity: it switches to the user tab, then locks the main drawer.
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

public final class MainModeClickListener extends Lambda implements Function1 {
    public final MainActivity activity;

    public MainModeClickListener(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        this.activity.selectTab(MainActivity.MainTab.USER);
        ((DrawerLayout) this.activity.findCachedViewById(R.id.mainDrawLayout)).setDrawerLockMode(1);
        return Unit.INSTANCE;
    }
}
