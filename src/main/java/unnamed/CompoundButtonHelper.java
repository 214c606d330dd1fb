/*
 * Keeps tint state for a CompoundButton and reads its button drawable and tint from XML
 * attributes. loadFromAttributes chooses the compat button drawable and falls back to
 * android:button, then passes the tint attributes to the view's own setters. applyButtonTint
 * applies the stored tint list and mode to a mutated copy of the current button drawable. The has*
 * flags decide which tint parts are applied, so a null tint value only takes effect when its flag
 * is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CompoundButtonHelper {
    public final CompoundButton view;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    public boolean hasButtonTintList = false;
    public boolean hasButtonTintMode = false;
    public boolean tintApplied;

    public CompoundButtonHelper(CompoundButton compoundButton) {
        this.view = compoundButton;
    }

    public void applyButtonTint() {
        Drawable buttonDrawable = this.view.getButtonDrawable();
        if (buttonDrawable != null) {
            // With neither flag set, the drawable is left untouched and keeps any tint it already
            // has.
            if (this.hasButtonTintList || this.hasButtonTintMode) {
                // mutate() gives this drawable its own state, so tinting doesn't change other
                // users of the same resource.
                Drawable drawableMutate = buttonDrawable.mutate();
                if (this.hasButtonTintList) {
                    drawableMutate.setTintList(this.buttonTintList);
                }
                if (this.hasButtonTintMode) {
                    drawableMutate.setTintMode(this.buttonTintMode);
                }
                // A stateful drawable receives the view's current drawable state, so the tint
                // colour for that state shows at once instead of after the next state change.
                if (drawableMutate.isStateful()) {
                    drawableMutate.setState(this.view.getDrawableState());
                }
                // Setting the drawable back makes the view use the tinted copy.
                this.view.setButtonDrawable(drawableMutate);
            }
        }
    }

    public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        Context context = this.view.getContext();
        int[] attrs = f72.CompoundButton;
        py2 attributeArray = py2.q(context, attributeSet, attrs, defStyleAttr, 0);
        eb3.n(this.view, this.view.getContext(), attrs, attributeSet, attributeArray.b, defStyleAttr, 0);
        try {
            int buttonCompatIndex = f72.CompoundButton_buttonCompat;
            boolean buttonLoaded = false;
            int resourceId;
            // Only a present attribute with a non-zero resource id counts. A resource that can't
            // be found is swallowed, so android:button gets its turn.
            if (attributeArray.o(buttonCompatIndex) && (resourceId = attributeArray.l(buttonCompatIndex, 0)) != 0) {
                try {
                    this.view.setButtonDrawable(z8.b(this.view.getContext(), resourceId));
                    buttonLoaded = true;
                } catch (Resources.NotFoundException unused) {
                    // fall back to android:button below
                }
            }
            // android:button is read only when buttonCompat was absent, zero or failed to load.
            if (!buttonLoaded) {
                int buttonIndex = f72.CompoundButton_android_button;
                if (attributeArray.o(buttonIndex) && (resourceId = attributeArray.l(buttonIndex, 0)) != 0) {
                    this.view.setButtonDrawable(z8.b(this.view.getContext(), resourceId));
                }
            }
            int tintIndex = f72.CompoundButton_buttonTint;
            if (attributeArray.o(tintIndex)) {
                // Tint goes through the view's own setter, not into this helper's fields.
                this.view.setButtonTintList(attributeArray.c(tintIndex));
            }
            int tintModeIndex = f72.CompoundButton_buttonTintMode;
            if (attributeArray.o(tintModeIndex)) {
                this.view.setButtonTintMode(f70.d(attributeArray.j(tintModeIndex, -1), null));
            }
        } finally {
            // The attribute array in b is recycled in finally, even when a setter throws, so it
            // must not be read after this method.
            attributeArray.b.recycle();
        }
    }
}
