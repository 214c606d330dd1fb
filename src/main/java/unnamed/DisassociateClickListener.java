/*
 * Kotlin click handler, taking the clicked View, that asks the user to confirm disassociating a
 * child. It fills the child's name into a resource message and builds a MessageDialog with a
 * cancel button and a confirm button. The confirm button hands off to DisassociateConfirmListener
 * with the same activity and child. The dialog is shown only after both buttons are set up. The
 * handler returns Unit, as a Function1 must.
 */
package unnamed;

import android.view.View;

import com.netease.boo.model.Child;
import com.netease.boo.ui.ChildInfoActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DisassociateClickListener extends Lambda implements Function1 {
    public final ChildInfoActivity activity;
    public final Child child;

    public DisassociateClickListener(ChildInfoActivity childInfoActivity, Child child) {
        super(1);
        this.activity = childInfoActivity;
        this.child = child;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // The activity is used here through its LockCheckActivity type, as the context for
        // resources and the dialog.
        LockCheckActivity context = this.activity;
        String string = context.getResources().getString(com.netease.qin.R.string.child_info_disassociate_alert_message);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026sassociate_alert_message)");
        // String.format uses the default locale to put the child's name into the message's
        // placeholder.
        String format = String.format(string, this.child.getName());
        MessageDialog messageDialog = new MessageDialog(context, format);
        messageDialog.negativeText = this.activity.getString(com.netease.qin.R.string.child_info_alert_cancel);
        // With no callback, pressing cancel runs no action of its own.
        messageDialog.negativeCallback = null;
        String string2 = this.activity.getString(com.netease.qin.R.string.child_info_disassociate_alert_confirm);
        ChildInfoActivity childInfoActivity = this.activity;
        Child child = this.child;
        DisassociateConfirmListener disassociateConfirmListener = new DisassociateConfirmListener(childInfoActivity, child);
        messageDialog.positiveText = string2;
        messageDialog.positiveCallback = disassociateConfirmListener;
        messageDialog.show();
        return Unit.INSTANCE;
    }
}
