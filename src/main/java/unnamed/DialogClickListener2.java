/*
 * Click listener shared by two kinds of dialog owner. The constructor that is called records the
 * owner type in kind, and onClick casts the owner back to that type. It then invokes the owner's
 * no-argument callback if one is set and dismisses the dialog. In both branches the callback runs
 * before the dialog is dismissed.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogClickListener2 implements View.OnClickListener {
    public final Object owner;
    public final androidx.appcompat.app.AlertDialog dialog;
    // 0 when owner is a FragmentStore, 1 when it is a MessageDialog
    public final int kind;

    public DialogClickListener2(FragmentStore owner, androidx.appcompat.app.AlertDialog dialog) {
        kind = 0;
        this.owner = owner;
        this.dialog = dialog;
    }

    public DialogClickListener2(MessageDialog owner, androidx.appcompat.app.AlertDialog dialog) {
        kind = 1;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                FragmentStore fragmentStore = (FragmentStore) owner;
                androidx.appcompat.app.AlertDialog dialog = this.dialog;
                // The owner's callbacks field is cast to Function0 and invoked with no arguments;
                // its return value is discarded.
                Function0 resultSupplier = (Function0) fragmentStore.callbacks;
                if (resultSupplier != null) {
                    resultSupplier.invoke();
                }
                dialog.dismiss();
                break;
            }
            // Reached only for kind 1, since the constructors set no other value.
            default:
                MessageDialog messageDialog = (MessageDialog) owner;
                androidx.appcompat.app.AlertDialog dialog2 = this.dialog;
                Function0<Unit> callback = messageDialog.positiveCallback;
                if (callback != null) {
                    callback.invoke();
                }
                dialog2.dismiss();
                break;
        }
    }
}
