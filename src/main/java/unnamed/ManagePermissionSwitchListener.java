package unnamed;

import android.widget.Switch;
import com.netease.boo.ui.ManageMemberActivity;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** A tap on the manage permission switch sends the member's new permissions, where the rules allow it. */
public final class ManagePermissionSwitchListener extends Lambda implements Function1 {
    public final ManageMemberActivity activity;

    public ManagePermissionSwitchListener(ManageMemberActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object view) {
        boolean checked = ((Switch) activity.findCachedViewById(R.id.manageMemberPermissionSwitch)).isChecked();
        ManageMemberActivity.applyPermissionChange(activity, checked, MemberRole.MEMBER_MODIFY);
        return Unit.INSTANCE;
    }
}
