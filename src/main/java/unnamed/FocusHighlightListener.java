/*
 * Swaps the edit text's border between the selected and unselected rounded drawables as it gains
 * or loses focus, passing the activity binding's main layout to the border helper.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.growthRecord.CreateGrowthRecordActivity;
import com.netease.qin.R;
import kotlin.jvm.internal.Intrinsics;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final CreateGrowthRecordActivity activity;
    public final EditText editText;

    public FocusHighlightListener(CreateGrowthRecordActivity createGrowthRecordActivity, EditText editText) {
        this.activity = createGrowthRecordActivity;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean b) {
        // Throws if either captured reference is null, on every focus change.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(editText, "$this_apply");
        if (b) {
            CreateGrowthRecordActivity createGrowthRecordActivity = activity;
            EditText editText = this.editText;
            BorderUtils.setBorder(editText, R.drawable.border_corners_6_bg_selected, null, createGrowthRecordActivity.getBinding().mainLayout);
            // Returning here keeps the unselected border from overwriting the selected one just
            // applied.
            return;
        }
        CreateGrowthRecordActivity createGrowthRecordActivity2 = activity;
        EditText editText2 = this.editText;
        BorderUtils.setBorder(editText2, R.drawable.border_corners_6_bg_unselected, null, createGrowthRecordActivity2.getBinding().mainLayout);
    }
}
