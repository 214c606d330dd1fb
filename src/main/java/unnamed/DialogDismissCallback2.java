/*
 * A MsgBoxPuller callback that, on success, dismisses the dialog it holds and then runs the
 * optional onDone function. Failure is ignored and leaves the dialog showing.
 */
package unnamed;

import android.app.Dialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogDismissCallback2 implements MsgBoxPuller.Callback {

    public final Dialog dialog;

    public final Function0<Unit> onDone;

    public DialogDismissCallback2(Dialog dialog, Function0<Unit> resultSupplier) {
        this.dialog = dialog;
        this.onDone = resultSupplier;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
        this.dialog.dismiss();
        Function0<Unit> resultSupplier = this.onDone;
        // A null onDone is allowed; success then only dismisses the dialog.
        if (resultSupplier != null) {
            resultSupplier.invoke();
        }
    }
}
