/*
 * Wraps a Kotlin two-argument function as a dialog click listener, passing the dialog and the
 * clicked button index to it unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Function2 callback;

    public DialogClickListener(@NonNull Function2 function) {
      this.callback = function;
    }

    @Override
    public final void onClick(@NonNull DialogInterface dialog, int which) {
      Function2 function = this.callback;
      // Fails fast with an exception if the wrapped function is null.
      Intrinsics.checkNotNullParameter(function, "$tmp0");
      function.invoke(dialog, which);
    }
}
