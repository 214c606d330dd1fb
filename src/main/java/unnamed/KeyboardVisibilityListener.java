/*
 * Global-layout callback that infers soft keyboard visibility from the bottom of the comment
 * editor's visible window frame, and closes the dialog once the keyboard goes away. Its state sits
 * in Ref holders passed in by the creator (the frame rect, a shown flag and the last seen bottom),
 * so it lasts across layout passes. A shrinking bottom marks the keyboard shown. A later growing
 * bottom unregisters the fragment's listener and dismisses the fragment if it is still added.
 */
package unnamed;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CommentEditorDialogFragment fragment;
    public final Rect visibleFrame;
    public final Ref.BooleanRef isKeyboardShown;
    public final Ref.IntRef lastBottom;

    public KeyboardVisibilityListener(CommentEditorDialogFragment fragment, Rect rect, Ref.BooleanRef isShowKeyboard, Ref.IntRef lastWindowVisibleDisplayFrameBottom) {
        this.fragment = fragment;
        this.visibleFrame = rect;
        this.isKeyboardShown = isShowKeyboard;
        this.lastBottom = lastWindowVisibleDisplayFrameBottom;
    }

    @Override
    public final void onGlobalLayout() {
        CommentEditorDialogFragment fragment = this.fragment;
        Rect rect = this.visibleFrame;
        Ref.BooleanRef isShowKeyboard = this.isKeyboardShown;
        Ref.IntRef lastFrameBottom = this.lastBottom;
        int zero = CommentEditorDialogFragment.ZERO;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(rect, "$rect");
        Intrinsics.checkNotNullParameter(isShowKeyboard, "$isShowKeyboard");
        Intrinsics.checkNotNullParameter(lastFrameBottom, "$lastWindowVisibleDisplayFrameBottom");
        int editTextId = ViewIds.commentEditText;
        ((EditText)fragment.findCachedViewById(editTextId)).getWindowVisibleDisplayFrame(rect);
        // Example: a last bottom of 1920 and a new bottom of 1100 means the frame shrank, so the
        // keyboard counts as shown.
        if (!isShowKeyboard.element) {
            int bottom = rect.bottom;
            if (bottom < lastFrameBottom.element) {
                isShowKeyboard.element = true;
            }
        } else if(lastFrameBottom.element > 0 && rect.bottom > lastFrameBottom.element) {
            isShowKeyboard.element = false;

            ((EditText)fragment.findCachedViewById(editTextId)).getViewTreeObserver().removeOnGlobalLayoutListener(fragment.globalLayoutListener);
            // dismiss is only called while the fragment is still added.
            if(fragment.isAdded()) {
                fragment.dismiss();
            }
        }

        // Updated on every pass, so each comparison is against the previous layout only.
        lastFrameBottom.element = rect.bottom;
    }
}
