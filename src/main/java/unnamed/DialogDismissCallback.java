/*
 * On success, closes the held dialog and then runs an optional follow-up action. Failure does
 * nothing, so the dialog stays as it was.
 */
package unnamed;

import android.app.Dialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogDismissCallback implements MsgBoxPuller.ActionCallback {
    public final Dialog dialog;
    public final Function0<Unit> onDismiss;

    public DialogDismissCallback(Dialog dialog, Function0<Unit> function0) {
        this.dialog = dialog;
        this.onDismiss = function0;
    }

    @Override
    public void onSuccess() {
        this.dialog.dismiss();
        // A null action is skipped; when present, it runs only after dismiss() has been called.
        Function0<Unit> function0 = this.onDismiss;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onFailure() {

    }
}
