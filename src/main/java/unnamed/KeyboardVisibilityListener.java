package unnamed;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CommentEditorDialogFragment fragment;
    public final Rect visibleFrame;
    public final SerializableBoolean isKeyboardShown;
    public final SupposedHeight lastBottom;

    public KeyboardVisibilityListener(CommentEditorDialogFragment fragment, Rect rect, SerializableBoolean isShowKeyboard, SupposedHeight lastWindowVisibleDisplayFrameBottom) {
        this.fragment = fragment;
        this.visibleFrame = rect;
        this.isKeyboardShown = isShowKeyboard;
        this.lastBottom = lastWindowVisibleDisplayFrameBottom;
    }

    @Override
    public final void onGlobalLayout() {
        CommentEditorDialogFragment fragment = this.fragment;
        Rect rect = this.visibleFrame;
        SerializableBoolean isShowKeyboard = this.isKeyboardShown;
        SupposedHeight lastFrameBottom = this.lastBottom;
        int zero = CommentEditorDialogFragment.ZERO;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(rect, "$rect");
        Intrinsics.checkNotNullParameter(isShowKeyboard, "$isShowKeyboard");
        Intrinsics.checkNotNullParameter(lastFrameBottom, "$lastWindowVisibleDisplayFrameBottom");
        int editTextId = ViewIds.commentEditText;
        ((EditText)fragment.findCachedViewById(editTextId)).getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as shown when the visible frame's bottom moves up from the last
        // layout.
        if (!isShowKeyboard.value) {
            int bottom = rect.bottom;
            if (bottom < lastFrameBottom.value) {
                isShowKeyboard.value = true;
            }
        } else if(lastFrameBottom.value > 0 && rect.bottom > lastFrameBottom.value) {
            isShowKeyboard.value = false;

            ((EditText)fragment.findCachedViewById(editTextId)).getViewTreeObserver().removeOnGlobalLayoutListener(fragment.globalLayoutListener);
            if(fragment.isAdded()) {
                fragment.dismiss();
            }
        }

        // Stored for comparison on the next layout pass.
        lastFrameBottom.value = rect.bottom;
    }
}
