/*
 * Click handler for a ProgressDialogFragment that runs the dialog's cancel callback, if one is
 * set, and then dismisses the dialog. It returns Unit, as Function1 requires.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarDismissAction extends Lambda implements Function1 {
    public final ProgressDialogFragment dialog;

    public ToolbarDismissAction(ProgressDialogFragment actionDialogFragment) {
        super(1);
        this.dialog = actionDialogFragment;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        Function0<Unit> closeCallback = this.dialog.getOnCancelCallback();
        if (closeCallback != null) {
            closeCallback.invoke();
        }
        // Dismissal happens whether or not a callback exists, and always after the callback has
        // run.
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
