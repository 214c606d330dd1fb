/*
 * Click handler that asks in a MessageDialog for confirmation before acting on the activity's
 * current member. The dialog text depends on the member's status. The cancel button gets no
 * callback, and the confirm button runs ManageMemberAction for the same activity.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Member;
import com.netease.boo.model.RegisterStatus;
import com.netease.boo.ui.ManageMemberActivity;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveMemberClickListener extends Lambda implements Function1 {
    public final ManageMemberActivity activity;

    public RemoveMemberClickListener(ManageMemberActivity manageMemberActivity) {
        super(1);
        this.activity = manageMemberActivity;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        ManageMemberActivity manageMemberActivity = this.activity;
        Member member = manageMemberActivity.member;
        // member and childName must be set on the activity before any click; if either is unset,
        // an uninitialized-property exception is thrown and no dialog appears.
        if (member == null) {
            Intrinsics.throwUninitializedPropertyAccessException("member");
            throw null;
        }
        String message;
        String confirmText;
        // A member that is TO_BE_PROCESSED gets the deny text and deny button; any other status
        // gets a built question with the refused button label.
        if (member.getStatus() == RegisterStatus.TO_BE_PROCESSED) {
            message = manageMemberActivity.getString(R.string.manage_member_alert_dialog_deny_text);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.manag\u2026r_alert_dialog_deny_text)");
            confirmText = this.activity.getString(R.string.manage_member_alert_dialog_deny);
            Intrinsics.checkNotNullExpressionValue(confirmText, "getString(R.string.manag\u2026member_alert_dialog_deny)");
        } else {
            String childName = manageMemberActivity.childName;
            if (childName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("childName");
                throw null;
            }
            // Built from childName and the member's name: childName A and name B give 是否确定移除A的B？
            message = "是否确定移除" + childName + "的" + member.getName() + "？";
            confirmText = this.activity.getString(R.string.manage_member_alert_dialog_refused);
            Intrinsics.checkNotNullExpressionValue(confirmText, "getString(R.string.manag\u2026ber_alert_dialog_refused)");
        }
        MessageDialog myDialog = new MessageDialog(this.activity, message);
        myDialog.negativeText = this.activity.getString(R.string.manage_member_alert_dialog_cancel);
        myDialog.negativeCallback = null;
        ManageMemberAction manageMemberAction = new ManageMemberAction(this.activity);
        myDialog.positiveText = confirmText;
        myDialog.positiveCallback = manageMemberAction;
        myDialog.show();
        return Unit.INSTANCE;
    }
}
