/*
 * On each click, creates a fresh UpgradeVipDialog2 with an UpgradeVipListener for the activity and
 * shows it.
 */
package unnamed;

import android.view.View;

import com.netease.boo.ui.RecycleBinActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VipUpgradeClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final RecycleBinActivity activity;

    public VipUpgradeClickListener(RecycleBinActivity recycleBinActivity) {
        super(1);
        this.activity = recycleBinActivity;
    }

    @Override
    public Unit invoke(View view) {
        UpgradeVipDialog2 upgradeVipDialog2 = new UpgradeVipDialog2();
        UpgradeVipListener upgradeVipListener = new UpgradeVipListener(this.activity);
        // The callback is assigned before show. The dialog is tagged with its class's simple name
        // in the activity's support fragment manager, and the clicked view is ignored.
        upgradeVipDialog2.upgradeCallback = upgradeVipListener;
        upgradeVipDialog2.show(this.activity.getSupportFragmentManager(), UpgradeVipDialog2.class.getSimpleName());
        return Unit.INSTANCE;
    }
}
