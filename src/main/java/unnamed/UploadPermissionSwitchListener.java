/*
 * Handles a change to the upload-permission switch on the member screen. When the activity's
 * canChangePermission refuses the new state for the UPLOAD role, it shows a short toast with the
 * unchanged-permission text and sets the switch back to checked.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.netease.boo.ui.ManageMemberActivity;
import com.netease.qin.R;
import kotlin.jvm.internal.Intrinsics;

public final class UploadPermissionSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ManageMemberActivity activity;

    public UploadPermissionSwitchListener(ManageMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean on) {
        ManageMemberActivity this$0 = activity;
        int i = ManageMemberActivity.NO_REQUEST;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // An accepted change needs nothing here; only a refused one gets feedback.
        if (!this$0.canChangePermission(on, MemberRole.UPLOAD)) {
            String string = this$0.getString(R.string.manage_member_unchanged_upload_permission);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.manag…hanged_upload_permission)");
            // The switch is then set to checked, whichever way it was flipped.
            android.widget.Toast.makeText(this$0, string, android.widget.Toast.LENGTH_SHORT).show();
            ((Switch) this$0.findCachedViewById(R.id.uploadPermissionSwitch)).setChecked(true);
        }
    }
}
