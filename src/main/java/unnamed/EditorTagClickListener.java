/*
 * Handles a tap on a suggested-content tag in EditorActivity by putting that tag's text into the
 * content field. If the field already holds text, it first asks for confirmation in a
 * MessageDialog whose positive button runs SetEditorTextAction with the same index. If the field
 * is empty, it fills it directly.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.editor.EditorActivity;
import com.netease.boo.ui.editor.EditorParams;
import com.netease.boo.ui.upload.TagFlowLayout;
import com.netease.qin.R;
import kotlin.jvm.internal.Intrinsics;

public final class EditorTagClickListener implements TagFlowLayout.OnTagClickListener {
    public final EditorActivity activity;

    public EditorTagClickListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override // com.netease.boo.ui.upload.TagFlowLayout.OnTagClickListener
    public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
        // Any non-empty content, even a single character, triggers the confirmation. The cancel
        // button has no callback, so choosing it keeps the existing text.
        if (((EditText) this.activity.getCachedView(R.id.contentEditText)).length() > 0) {
            String message = this.activity.getResources().getString(R.string.upload_description_history_overthrow_dialog);
            Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.st\u2026history_overthrow_dialog)");
            MessageDialog dialog = new MessageDialog(this.activity, message);
            dialog.negativeText = this.activity.getString(R.string.editor_dialog_overthrow_cancel);
            dialog.negativeCallback = null;
            dialog.positiveText = this.activity.getString(R.string.editor_dialog_overthrow);
            dialog.positiveCallback = new SetEditorTextAction(this.activity, i);
            dialog.show();
        } else {
            EditorParams params = this.activity.editorParams;
            // editorParams must be set before a tag is clicked; otherwise this throws the
            // uninitialized-property exception.
            if (params == null) {
                Intrinsics.throwUninitializedPropertyAccessException("editorParams");
                throw null;
            }
            // Index i selects from getOptionalContent, so it must lie within that list. The cursor
            // is then placed after the last character, so "abc" gives selection 3.
            String str = params.getOptionalContent().get(i);
            ((EditText) this.activity.getCachedView(R.id.contentEditText)).setText(str);
            ((EditText) this.activity.getCachedView(R.id.contentEditText)).setSelection(str.length());
        }
        return false;
    }
}
