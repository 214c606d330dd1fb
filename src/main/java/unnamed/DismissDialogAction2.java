/*
 * Single-argument function that dismisses the dialog it is given and returns Unit. It holds no
 * state, so the one shared instance serves all callers.
 */
package unnamed;

import android.app.Dialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogAction2 extends Lambda implements Function1 {
    public static final DismissDialogAction2 INSTANCE = new DismissDialogAction2();

    public DismissDialogAction2() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        Dialog dialog = (Dialog) o;
        // A null argument throws here, before dismiss is reached.
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
