/*
 * On a click, reads the current text of contentEditText and passes it to cancelWithText, then
 * calls exitWithAnimation.
 */
package unnamed;

import com.netease.qin.R;

import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.editor.EditorActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class EditorConfirmClickListener extends Lambda implements Function1 {
    public final EditorActivity editorActivity;

    public EditorConfirmClickListener(EditorActivity activity) {
        super(1);
        this.editorActivity = activity;
    }

    @Override
    public Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((View) it, "it");
        String text = ((EditText) editorActivity.getCachedView(R.id.contentEditText)).getText().toString();
        // The text is read before the exit call, so it is captured while the field is still
        // present.
        editorActivity.cancelWithText(text);
        editorActivity.exitWithAnimation();
        return Unit.INSTANCE;
    }
}
