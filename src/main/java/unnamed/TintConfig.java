package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Represents information about how to tint the view background or foreground.
 */
public class TintConfig {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    /**
     * The has flags are separate fields from the values they pair with; nothing here keeps them in
     * step.
     */
    public boolean hasTintList;
    public boolean hasTintMode;
}
