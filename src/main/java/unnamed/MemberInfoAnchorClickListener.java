/*
 * Opens a bottom-sheet phone editor for the member shown by ManageMemberActivity and, on confirm,
 * launches ModifyMemberMobileJob with the typed number; NumberGiven is the inner callback that
 * carries the dialog's two-argument confirm over to that job.
 */
package unnamed;

import com.netease.boo.ui.ManageMemberActivity;
import com.netease.boo.util.view.BaseBottomSheet;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** An unregistered member's phone row opens the number editor; the number given is sent for the member. */
public final class MemberInfoAnchorClickListener extends Lambda implements Function1 {
    public final ManageMemberActivity activity;

    public MemberInfoAnchorClickListener(ManageMemberActivity activity) {
        // Arity 1 tells kotlin.jvm.internal.Lambda that invoke takes one argument, the clicked
        // view, which is not read.
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object view) {
        PhoneNumberEditDialog dialog = new PhoneNumberEditDialog(activity.getString(R.string.manage_member_modify_phone_dialog_title),
                R.layout.dialog_bottom_phone_number_editor, BaseBottomSheet.NavigationType.CLOSE, activity.getString(R.string.confirm), BaseBottomSheet.BackgroundShape.RADIUS);
        // The region code is always preset to "86"; only the old number comes from the member.
        dialog.oldRegionCode = "86";
        dialog.oldPhoneNumber = activity.member.getMobile();
        dialog.onConfirmListener = new NumberGiven();
        dialog.show(activity.getSupportFragmentManager(), PhoneNumberEditDialog.class.getCanonicalName());
        return Unit.INSTANCE;
    }

    private final class NumberGiven extends Lambda implements Function2 {
        NumberGiven() {
            super(2);
        }

        @Override
        public Object invoke(Object regionCode, Object phoneNumber) {
            // The region code argument is not passed on; the job receives the activity and the
            // number cast to String, handed to CoroutineKt.launchMain.
            CoroutineKt.launchMain(activity, new ModifyMemberMobileJob(activity, (String) phoneNumber));
            return Unit.INSTANCE;
        }
    }
}
