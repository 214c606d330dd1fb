/*
 * Shows a confirmation dialog naming the child before the album is deleted. It extends Kotlin's
 * Lambda with arity 1 and implements Function1, so Kotlin code can pass it as a one-argument
 * callback; the argument itself is ignored.
 */
package unnamed;

import com.netease.boo.model.Child;
import com.netease.boo.ui.ChildInfoActivity;
import com.netease.qin.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Asks before the album is deleted; confirming runs ChildLaunchAction, which deletes it. */
public final class DeleteChildClickAction extends Lambda implements Function1 {
    public final Child child;
    public final ChildInfoActivity activity;

    public DeleteChildClickAction(Child child, ChildInfoActivity activity) {
        super(1);
        this.child = child;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        // The alert text is a format pattern, and the child's name fills its placeholder.
        String message = String.format(activity.getString(R.string.child_info_delete_alert_message), child.getName());
        MessageDialog messageDialog = new MessageDialog(activity, message);
        messageDialog.negativeText = activity.getString(R.string.child_info_alert_cancel);
        // Cancel gets no callback of its own.
        messageDialog.negativeCallback = null;
        messageDialog.positiveText = activity.getString(R.string.child_info_delete_alert_confirm);
        messageDialog.positiveCallback = new ChildLaunchAction(activity, child);
        messageDialog.show();
        return Unit.INSTANCE;
    }
}
