/*
 * Each call inverts the checked state of the SettingActivity's volumeManagementSwitch. The passed
 * view is only checked for null.
 */
package unnamed;

import android.view.View;
import android.widget.Switch;

import com.netease.boo.ui.SettingActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class VolumeSwitchToggleListener extends Lambda implements Function1 {
    public final SettingActivity activity;
    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        ((Switch) this.activity.findViewById(com.netease.qin.R.id.volumeManagementSwitch)).setChecked(!((Switch) this.activity.findViewById(com.netease.qin.R.id.volumeManagementSwitch)).isChecked());
        return Unit.INSTANCE;
    }

    public VolumeSwitchToggleListener(SettingActivity settingActivity) {
        super(1);
        this.activity = settingActivity;

    }

}
