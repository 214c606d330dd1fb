package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    // Consumes the back key (key code 4) so the dialog is not dismissed by it.
    @Override // android.content.DialogInterface.OnKeyListener
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Every other key returns false, so the dialog still handles it normally.
        return i == 4;
    }
}
