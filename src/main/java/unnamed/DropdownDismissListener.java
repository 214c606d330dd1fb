/*
 * When an AutoCompleteTextView's dropdown closes, marks the DropdownMenuEndIconDelegate's popup as
 * dirty, records the dismissal time and unchecks its end icon.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

import com.google.android.material.textfield.DropdownMenuEndIconDelegate;

public class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownMenuEndIconDelegate dropdownHelper;

    public DropdownDismissListener(DropdownMenuEndIconDelegate dropdownHelper) {
        this.dropdownHelper = dropdownHelper;
    }

    @Override
    public void onDismiss() {
        this.dropdownHelper.dropdownPopupDirty = true;
        // Stores wall-clock milliseconds from System.currentTimeMillis at the moment of dismissal.
        this.dropdownHelper.dropdownPopupActivatedAt = System.currentTimeMillis();
        // Runs last, after both fields are updated, so the end-icon change sees the new dirty flag
        // and timestamp.
        DropdownMenuEndIconDelegate.setEndIconChecked(this.dropdownHelper, false);
    }
}
