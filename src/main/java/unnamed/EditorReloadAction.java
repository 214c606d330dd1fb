/*
 * Zero-argument callback that closes the editor with a result. It first hands the message to
 * EditorActivity.finishWithText, then starts the activity's exit animation, and returns Unit.
 */
package unnamed;

import com.netease.boo.ui.editor.EditorActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EditorReloadAction extends Lambda<Unit> implements Function0<Unit> {
    public final EditorActivity $activity;
    public final String $message;

    public EditorReloadAction(EditorActivity editorActivity, String message) {
        super(0);
        this.$activity = editorActivity;
        this.$message = message;
    }

    @Override
    public Unit invoke() {
        EditorActivity.finishWithText(this.$activity, this.$message);
        this.$activity.exitWithAnimation();
        return Unit.INSTANCE;
    }
}
