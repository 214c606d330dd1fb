/*
 * Shows the clearIconRes drawable at the right of an EditText while it has focus and holds text.
 * On losing focus it also removes every compound drawable.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import kotlin.jvm.internal.Intrinsics;

public final class ClearIconFocusListener implements View.OnFocusChangeListener {

    public final EditText editText;
    public final int clearIconRes;

    public ClearIconFocusListener(EditText editText, int i) {
        this.editText = editText;
        this.clearIconRes = i;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EditText editText = this.editText;
        int i = this.clearIconRes;

        Intrinsics.checkNotNullParameter(editText, "$this_setTextClear");
        // When focus is gained with empty text, neither branch runs and the drawables stay as they
        // were.
        if ((editText.getText().toString().length() > 0) && hasFocus) {
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, i, 0);
        } else if (!hasFocus) {
            /**
             * 失去焦点的时候收起键盘
             */
            ViewExtensionsKt.hideKeyboard(editText);
            // The zeros clear all four drawable positions, not only the clear icon.
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
