/*
 * Clips a view to a rounded rectangle inset by the view's padding. The corner radius is read once,
 * at construction, from the panel_internal_padding dimension.
 */
package unnamed;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.netease.boo.core.Application;
import com.netease.qin.R;
import kotlin.jvm.internal.Intrinsics;

public final class PanelOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    /**
     * Reads the radius once, so Application.appContext must already be set when this runs.
     */
    public PanelOutlineProvider() {
        Context instance = Application.appContext;
        // A null appContext raises an uninitialized-property error rather than a plain
        // NullPointerException.
        if (instance == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
        this.radius = instance.getResources().getDimension(R.dimen.panel_internal_padding);
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outline, "outline");
        OutlineProviders.applyAlpha(OutlineProviders.INSTANCE, outline);
        // Recomputed on each call from the current size: a 100x50 view with padding 8 on every
        // side gets a rounded rectangle from (8,8) to (92,42).
        outline.setRoundRect(view.getPaddingLeft(), view.getPaddingTop(), view.getWidth() - view.getPaddingRight(), view.getHeight() - view.getPaddingBottom(), this.radius);
    }
}
