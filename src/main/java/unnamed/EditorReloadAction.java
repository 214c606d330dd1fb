package unnamed;

import com.netease.boo.ui.editor.EditorActivity;

/**
 * Finishes the editor with the message, then plays the exit animation. The result is set before
 * the animated exit starts.
 */
public final class EditorReloadAction extends LambdaBase implements ResultSupplier<UnitResult> {
    public final EditorActivity $activity;
    public final String $message;

    public EditorReloadAction(EditorActivity editorActivity, String message) {
        super(0);
        this.$activity = editorActivity;
        this.$message = message;
    }

    @Override
    public UnitResult invoke() {
        EditorActivity.finishWithText(this.$activity, this.$message);
        this.$activity.exitWithAnimation();
        return UnitResult.INSTANCE;
    }
}
