package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * MessageDialog's negative button: runs negativeCallback when one is set, then dismisses the
 * dialog.
 */
public final class NegativeDialogClickListener implements View.OnClickListener {
    public final MessageDialog owner;
    public final AlertDialog dialog;

    public NegativeDialogClickListener(MessageDialog owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (owner.negativeCallback != null) {
            owner.negativeCallback.invoke();
        }
        dialog.dismiss();
    }
}
