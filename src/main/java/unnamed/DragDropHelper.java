/*
 * Handles a drop by requesting drag-and-drop permissions for the event and then passing its
 * ClipData to eb3.j. The payload is built by pu.a on API 31 and later, or by pu.c before that.
 * handleTextDrop first moves the TextView cursor to the drop point, so the content lands there.
 * Both methods report the drop as handled.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public final class DragDropHelper {

    public static boolean handleTextDrop(DragEvent dragEvent, TextView mInputView, Activity mContext) {
        // Permissions are requested before the ClipData is read, so content URIs from another app
        // can be opened.
        mContext.requestDragAndDropPermissions(dragEvent);
        int dropOffset = mInputView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
        // The batch groups the cursor move and the insertion into one editing update; finally ends
        // it even when the insertion throws.
        mInputView.beginBatchEdit();
        try {
            Selection.setSelection((Spannable) mInputView.getText(), dropOffset);
            ClipData clipData = dragEvent.getClipData();
            eb3.j(mInputView, (Build.VERSION.SDK_INT >= 31 ? new pu.a(clipData, 3) : new pu.c(clipData, 3)).a());
        } finally {
            mInputView.endBatchEdit();
        }
        return true;
    }

    public static boolean handleViewDrop(DragEvent dragEvent, View view, Activity mContext) {
        mContext.requestDragAndDropPermissions(dragEvent);
        ClipData clipData = dragEvent.getClipData();
        eb3.j(view, (Build.VERSION.SDK_INT >= 31 ? new pu.a(clipData, 3) : new pu.c(clipData, 3)).a());
        return true;
    }

}
