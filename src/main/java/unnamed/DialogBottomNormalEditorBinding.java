/*
 * Holds the root FrameLayout and the EditText of the normal editor layout; getRoot returns the
 * same root as the public field.
 */
package unnamed;

import android.widget.EditText;
import android.widget.FrameLayout;

/** View binding of dialog_bottom_normal_editor.xml (TextEditDialog's field). */
public final class DialogBottomNormalEditorBinding {
    public final FrameLayout root;
    public final EditText textEditText;

    public DialogBottomNormalEditorBinding(FrameLayout root, EditText textEditText) {
        this.root = root;
        this.textEditText = textEditText;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
