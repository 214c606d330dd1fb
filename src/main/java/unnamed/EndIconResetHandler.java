/*
 * End-icon delegate for a TextInputLayout. On detach it clears both the click and the long-click
 * listeners of the end icon.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

public class EndIconResetHandler extends EndIconDelegate {
    public EndIconResetHandler(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    @Override
    public void detach() {
        this.textInputLayout.setEndIconOnClickListener(null);
        this.textInputLayout.setEndIconOnLongClickListener(null);
    }
}
