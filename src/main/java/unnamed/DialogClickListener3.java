/*
 * Adapts a two-argument Kotlin function to Android's dialog click listener, passing the dialog and
 * the clicked button index boxed as an Integer.
 */
package unnamed;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {

    public final Function2 handler;

    public DialogClickListener3(Function2 function2) {
        this.handler = function2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Function2 function2 = this.handler;
        // Fails fast at click time if the listener was built with a null handler.
        Intrinsics.checkNotNullParameter(function2, "$tmp0");
        function2.invoke(dialog, Integer.valueOf(which));
    }
}
