/*
 * Gives a view an oval outline spanning its full width and height, then passes that outline
 * through OutlineProviders.applyAlpha.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class OvalOutlineProvider extends ViewOutlineProvider {
    public void getOutline(View view, Outline outline) {
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
        OutlineProviders.applyAlpha(OutlineProviders.INSTANCE, outline);
    }
}
