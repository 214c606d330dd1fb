/*
 * Replaces the content field of EditorActivity with the optional content entry at a stored
 * position and puts the cursor at its end. EditorTagClickListener runs it as the confirm action of
 * its overwrite dialog.
 */
package unnamed;

import com.netease.qin.R;

import android.widget.EditText;

import com.netease.boo.ui.editor.EditorActivity;
import com.netease.boo.ui.editor.EditorParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SetEditorTextAction extends Lambda<Unit> implements Function0<Unit> {
    public final EditorActivity $activity;
    public final int $position;

    @Override
    public Unit invoke() {
        invoke2();
        return Unit.INSTANCE;
    }

    public SetEditorTextAction(EditorActivity editorActivity, int position) {
        super(0);
        this.$activity = editorActivity;
        this.$position = position;
    }

    public final void invoke2() {
        EditorParams params = this.$activity.editorParams;
        // Throws the uninitialized-property exception if editorParams was never set.
        if (params == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editorParams");
            throw null;
        }
        // The position must lie within the options list. For example, an entry "abc" sets
        // selection 3, which puts the cursor after the text.
        String str = params.getOptionalContent().get(this.$position);
        ((EditText) this.$activity.getCachedView(R.id.contentEditText)).setText(str);
        ((EditText) this.$activity.getCachedView(R.id.contentEditText)).setSelection(str.length());
    }
}
