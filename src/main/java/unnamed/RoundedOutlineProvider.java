/*
 * Gives a view a rounded-rectangle outline, inset by the view's padding and using a fixed corner
 * radius. It first applies OutlineProviders' alpha step to the outline.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import kotlin.jvm.internal.Intrinsics;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final float cornerRadius;

    public RoundedOutlineProvider(float cornerRadius) {
        super();
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outline, "outline");

        OutlineProviders.applyAlpha(OutlineProviders.INSTANCE, outline);
        // For a 100×50 view with 8 px of padding on every side, the outline spans (8, 8) to (92,
        // 42).
        outline.setRoundRect(view.getPaddingLeft(),
                view.getPaddingTop(),
                view.getWidth() - view.getPaddingRight(),
                view.getHeight() - view.getPaddingBottom(),
                cornerRadius);
    }
}
