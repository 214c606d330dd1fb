/*
 * Focus listener that gives an edit text owned by CreateGrowthRecordActivity a selected border
 * background while it has focus and an unselected one otherwise.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.netease.boo.ui.growthRecord.CreateGrowthRecordActivity;
import com.netease.qin.R;
import kotlin.jvm.internal.Intrinsics;

public final class GrowthRecordFocusListener implements View.OnFocusChangeListener {
    public final CreateGrowthRecordActivity activity;
    public final EditText editText;

    public GrowthRecordFocusListener(CreateGrowthRecordActivity createGrowthRecordActivity, EditText editText) {
        this.activity = createGrowthRecordActivity;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        CreateGrowthRecordActivity createGrowthRecordActivity = this.activity;
        EditText editText = this.editText;
        // The activity is only null-checked here; the background choice depends only on the focus
        // flag.
        Intrinsics.checkParameterIsNotNull(createGrowthRecordActivity, "this$0");
        Intrinsics.checkParameterIsNotNull(editText, "$this_apply");
        // z is the new focus state: true when the view gains focus and false when it loses it.
        if (z) {
            editText.setBackgroundResource(R.drawable.border_corners_6_bg_selected);
        } else {
            editText.setBackgroundResource(R.drawable.border_corners_6_bg_unselected);
        }
    }
}
