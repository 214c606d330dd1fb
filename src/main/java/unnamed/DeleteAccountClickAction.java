/*
 * Click handler on the account-deletion notes screen that decides whether deletion may go on. A
 * mobile number containing a hyphen gets an error dialog whose confirm button is wired to
 * ConfirmClickListener. Otherwise, any child in ChildrenRepository with CONFIRMED status blocks
 * deletion with an informational dialog. Only when neither case applies is
 * DeleteAccountSmsActivity launched.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.netease.boo.model.Child;
import com.netease.boo.model.ConfirmStatus;
import com.netease.boo.ui.DeleteAccountNotesActivity;
import com.netease.boo.ui.DeleteAccountSmsActivity;
import com.netease.qin.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteAccountClickAction extends Lambda implements Function1 {
    public final String mobile;
    public final DeleteAccountNotesActivity notesActivity;

    public DeleteAccountClickAction(String str, DeleteAccountNotesActivity deleteAccountNotesActivity) {
        super(1);
        this.mobile = str;
        this.notesActivity = deleteAccountNotesActivity;
    }

    @Override
    public Object invoke(Object obj) {
        DeleteAccountNotesActivity deleteAccountNotesActivity = this.notesActivity;
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // Example: for "12-345" indexOf returns 2, so the error dialog shows; a number with no
        // hyphen gives -1 and falls through to the child check.
        if (this.mobile.indexOf('-') >= 0) {
            Activity activity = deleteAccountNotesActivity;
            String string = activity.getString(R.string.delete_account_album_error_mobile_dialog_message);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.delet\u2026or_mobile_dialog_message)");
            MessageDialog messageDialog = new MessageDialog(activity, string);
            String confirmText = deleteAccountNotesActivity.getString(R.string.confirm);
            ConfirmClickListener confirmClickListener = new ConfirmClickListener(deleteAccountNotesActivity);
            messageDialog.positiveText = confirmText;
            messageDialog.positiveCallback = confirmClickListener;
            messageDialog.show();
        } else {
            ChildrenRepository childrenRepository = ChildrenRepository.INSTANCE;
            List<Child> arrayList = new ArrayList<>();
            // Each child is filtered by status, so only confirmed children count toward blocking
            // deletion.
            for (Object obj2 : ChildrenRepository.INSTANCE.getChildren()) {
                if (((Child) obj2).getStatus() == ConfirmStatus.CONFIRMED) {
                    arrayList.add((Child) obj2);
                }
            }
            // Only zero versus nonzero matters here; a single confirmed child is enough to show
            // the dialog.
            if (arrayList.size() != 0) {
                Activity activity2 = deleteAccountNotesActivity;
                String string2 = activity2.getString(R.string.delete_account_album_exist_dialog_message);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.delet\u2026bum_exist_dialog_message)");
                MessageDialog messageDialog2 = new MessageDialog(activity2, string2);
                messageDialog2.positiveText = deleteAccountNotesActivity.getString(R.string.delete_account_album_exist_dialog_positive);
                // No callback is attached, so this handler takes no further step from that dialog.
                messageDialog2.positiveCallback = null;
                messageDialog2.show();
            } else {
                DeleteAccountSmsActivity.Companion companion = DeleteAccountSmsActivity.Companion;
                LockCheckActivity lockCheckActivity = deleteAccountNotesActivity;
                Intrinsics.checkNotNullParameter(lockCheckActivity, "launchable");
                // The notes activity serves as the launcher, starting the SMS screen with an
                // explicit intent and a null second argument.
                lockCheckActivity.launchActivity(new Intent(lockCheckActivity, DeleteAccountSmsActivity.class), null);
            }
        }
        return Unit.INSTANCE;
    }
}
