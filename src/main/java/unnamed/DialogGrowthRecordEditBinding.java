/*
 * Holds the root FrameLayout and the four TextViews of a growth record's action sheet: cancel,
 * copy, delete and edit. Every field is final and set once by the constructor.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.TextView;

/** View binding of dialog_growth_record_edit.xml (a growth record's actions). */
public final class DialogGrowthRecordEditBinding {
    public final FrameLayout root;
    public final TextView growthRecordInfoCancelView;
    public final TextView growthRecordInfoCopyView;
    public final TextView growthRecordInfoDeleteView;
    public final TextView growthRecordInfoEditView;

    /**
     * Arguments go in field order, and all four are TextViews, so swapping two would wire the
     * wrong action without a compile error.
     */
    public DialogGrowthRecordEditBinding(FrameLayout root, TextView growthRecordInfoCancelView, TextView growthRecordInfoCopyView,
            TextView growthRecordInfoDeleteView, TextView growthRecordInfoEditView) {
        this.root = root;
        this.growthRecordInfoCancelView = growthRecordInfoCancelView;
        this.growthRecordInfoCopyView = growthRecordInfoCopyView;
        this.growthRecordInfoDeleteView = growthRecordInfoDeleteView;
        this.growthRecordInfoEditView = growthRecordInfoEditView;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
