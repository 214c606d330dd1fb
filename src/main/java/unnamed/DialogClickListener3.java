package unnamed;

import android.content.DialogInterface;

/**
 * Adapts a two-argument function to a dialog click listener, passing which as a boxed Integer.
 */
public final class DialogClickListener3 implements DialogInterface.OnClickListener {

    public final TwoArgFunction handler;

    public DialogClickListener3(TwoArgFunction function2) {
        this.handler = function2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TwoArgFunction function2 = this.handler;
        KotlinIntrinsics.checkNotNullParameter(function2, "$tmp0");
        function2.invoke(dialog, Integer.valueOf(which));
    }
}
