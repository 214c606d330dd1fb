/*
 * Accessibility delegate for the date picker's mode toggle. After the default node setup, it hints
 * a switch to year selection while j0 is visible, and to day selection otherwise.
 */
package unnamed;

import android.view.View;

public class ToggleAccessibilityDelegate extends AccessibilityDelegateBase {

    public final com.google.android.material.datepicker.a calendar;

    public ToggleAccessibilityDelegate(com.google.android.material.datepicker.a calendar) {
        super();
        this.calendar = calendar;
    }

    @Override
    public void onInitializeNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        // The default node info is filled in first, so the hint is added on top of it.
        originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
        nodeInfo.setHintText(this.calendar.j0.getVisibility() == 0 ? this.calendar.O(StringIds.mtrl_picker_toggle_to_year_selection) : this.calendar.O(StringIds.mtrl_picker_toggle_to_day_selection));
    }
}
