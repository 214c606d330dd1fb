/*
 * Applies a configured tint list and tint mode to a CheckedTextView's check mark drawable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

public class CheckedTextViewTintHelper {
    public final CheckedTextView view;
    public ColorStateList checkMarkTintList = null;
    public PorterDuff.Mode checkMarkTintMode = null;
    /**
     * These flags gate each tint, so a null list or mode is applied only when its flag is set.
     */
    public boolean hasTintList = false;
    public boolean hasTintMode = false;
    public boolean applied;


    public CheckedTextViewTintHelper(CheckedTextView view) {
        this.view = view;
    }


    public void applyCheckMarkTint() {
        Drawable checkMarkDrawable = view.getCheckMarkDrawable();
        if (checkMarkDrawable != null && (hasTintList || hasTintMode)) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables that share its constant state.
            Drawable drawable = checkMarkDrawable.mutate();

            if (hasTintList) drawable.setTintList(checkMarkTintList);

            if (hasTintMode) drawable.setTintMode(checkMarkTintMode);

            // Copies the view's current drawable state so a stateful tint shows the right color at
            // once.
            if (drawable.isStateful()) drawable.setState(view.getDrawableState());

            view.setCheckMarkDrawable(drawable);
        }
    }
}
